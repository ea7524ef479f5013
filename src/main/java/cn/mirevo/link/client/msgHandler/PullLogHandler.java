/*
 * Handles a pull-log request by decoding a PullLogReq and logging it. handle is overridden, so
 * unlike the base class it writes no response frame. A body that fails to decode is logged.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.PullLogReq;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拉取客户端日志
 */
public class PullLogHandler extends CommonDealHandler {
    private static final Logger log= LoggerFactory.getLogger(PullLogHandler.class);

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        try {
            PullLogReq pullLogReq = PullLogReq.parseFrom(skynetMessage.getData());
            // The request is only logged, and nothing is read or sent in reply.
            log.info("receive pullLogReq={}", pullLogReq);
        } catch (InvalidProtocolBufferException e) {
            log.error("invalidProtocolBuffer ", e);
        }
    }

    @Override
    public Cmd getCmd() {
        // The command this handler is registered under.
        return Cmd.wwPullLog;
    }

}
