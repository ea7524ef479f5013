/*
 * Handles the heartbeat reply: it decodes the body as a HeartbeatResponse only to confirm that it
 * parses, then logs a pong. No reply is sent. A body that fails to decode is logged and the frame
 * is ignored.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.HeartbeatResponse;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartbeatHandler extends CommonDealHandler {
    private static final Logger log= LoggerFactory.getLogger(HeartbeatHandler.class);

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        try {
            // The decoded value is discarded, and only a parse failure changes what happens.
            HeartbeatResponse.parseFrom(skynetMessage.getData());
            log.info("heartbeat receive pong");
        } catch (InvalidProtocolBufferException e) {
            log.error("invalidProtocolBuffer ", e);
        }
    }

    @Override
    public Cmd getCmd() {
        // The command under which heartbeat replies arrive.
        return Cmd.wwHeartbeat;
    }
}
