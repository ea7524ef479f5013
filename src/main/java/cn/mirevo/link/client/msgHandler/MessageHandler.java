/*
 * Contract for a frame handler: it names the Cmd it serves and handles a decoded frame, using the
 * channel context to write replies.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;

import io.netty.channel.ChannelHandlerContext;

public interface MessageHandler {

    void handle(SkynetMessage skynetMessage, ChannelHandlerContext context);

    Cmd getCmd();
}
