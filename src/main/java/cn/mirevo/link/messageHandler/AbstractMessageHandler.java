/*
 * Base handler whose handle passes the message and channel context straight to the subclass's
 * handleMessage; subclasses supply both that method and getCommand.
 */
package cn.mirevo.link.messageHandler;

import cn.mirevo.link.model.model.SkynetMessage;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMessageHandler implements MessageHandler {

    private static final Logger log = LoggerFactory.getLogger(AbstractMessageHandler.class);

    public abstract void handleMessage(SkynetMessage message, ChannelHandlerContext ctx);

    @Override
    public void handle(SkynetMessage message, ChannelHandlerContext ctx) {
        handleMessage(message, ctx);
    }
}
