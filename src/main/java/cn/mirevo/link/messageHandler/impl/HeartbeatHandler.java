/*
 * Answers a device heartbeat with a common ack. It parses the body as a HeartbeatRequest, checks
 * the session epoch and writes a MessageAck with an empty request id back through the pipeline. It
 * logs to the "heartbeatAndUpDown" logger instead of a class logger. MessageDispatcher registers
 * it under every cmd in Command.HeartBeat's list.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.HeartbeatRequest;
import cn.mirevo.link.model.proto.MessageAck;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 心跳处理器，回复ping为pong
 **/
@Service
public class HeartbeatHandler extends BaseResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        try {
            // A body that fails to parse throws; the error is logged and no reply is sent.
            HeartbeatRequest heartbeatRequest = HeartbeatRequest.parseFrom(skynetMessage.getData());
            if (heartbeatRequest != null) {
                pong(ctx);
            }
        } catch (Exception e) {
            log.error("handle heartbeat with message={}, throw error", skynetMessage, e);
        }
    }

    private void pong(final ChannelHandlerContext ctx) {
        Session session = null;
        try {
            session = SessionManager.getInstance().getSession(ctx.channel());
            // Sits in the same try as the lookup, so a failure in either is logged and the pong is
            // still written.
            SessionManager.getInstance().checkSessionEpoch(ctx.channel());
        } catch (Exception e) {
            log.error("heartbeat getSession is error", e);
        }
        String weworkId = (session != null) ? session.getWeworkId() : "";
        log.info("send pong to weworkId={},remoteAddress={}", weworkId, ctx.channel().remoteAddress());
        // The ack carries cmd wwCommonMsgAck and an empty request id, and the frame is sent under
        // the same cmd number.
        MessageAck messageAck = MessageAck.newBuilder().setCmd(Cmd.wwCommonMsgAck).setRequestId("").build();
        ctx.pipeline().writeAndFlush(SkynetMessageUtils.buildFromMessage(messageAck, Cmd.wwCommonMsgAck_VALUE));
    }

    @Override
    public Command getCommand() {
        return Command.HeartBeat;
    }
}
