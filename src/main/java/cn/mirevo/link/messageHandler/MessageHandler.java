/*
 * Contract for a handler that processes one incoming message on a channel context and reports the
 * command it serves.
 */
package cn.mirevo.link.messageHandler;

import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;

import io.netty.channel.ChannelHandlerContext;

public interface MessageHandler {

    void handle(SkynetMessage input, ChannelHandlerContext ctx);

    Command getCommand();
}
