/*
 * Handles a client request to move its account to another corp. It parses a SwitchCorpReq, reads
 * the weworkId from the channel's session, asks the injected SessionManager bean to switch that
 * account to the new corp id, and replies with a SwitchCorpResp. Failures reply SERVER_ERROR with
 * a short reason; the inherited op-log, Kafka and ack flow is not used.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ErrCode;
import cn.mirevo.link.model.proto.SwitchCorpReq;
import cn.mirevo.link.model.proto.SwitchCorpResp;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.channel.ChannelHandlerContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SwitchCorpHandler extends BaseResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    /**
     * switchCorp goes through this injected bean, while the session lookup uses the static
     * getInstance accessor.
     */
    @Autowired
    SessionManager sessionManager;


    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        try {
            SwitchCorpReq switchCorpReq = SwitchCorpReq.parseFrom(skynetMessage.getData());
            log.info("switch corp req={}", switchCorpReq);
            if (switchCorpReq != null) {
                Session session = null;
                try {
                    session = SessionManager.getInstance().getSession(ctx.channel());
                } catch (Exception e) {
                    // The client gets an error reply before logging, and nothing is switched.
                    doResponse(ctx, ErrCode.SERVER_ERROR, "get session with error");
                    log.error("switchCorp getSession is error", e);
                    return;
                }
                // A null session fails here, and the outer catch replies SERVER_ERROR.
                String weworkId = StringUtils.defaultString(session.getWeworkId());
                String oldCorp = StringUtils.defaultString(session.getCorpId());
                long bizId = (session.getBizId() != null) ? session.getBizId() : 0L;
                log.info("switch corp, weworkId={}, kick offline", weworkId);
                //切换企业, 并下发切换事件
                sessionManager.switchCorp(weworkId, switchCorpReq.getNewCorpId());
                doResponse(ctx, ErrCode._E, "switch corp success");

            }
        } catch (Exception e) {
            // The reason is the exception message cut to at most 50 characters.
            doResponse(ctx, ErrCode.SERVER_ERROR, StringUtils.truncate(e.getMessage(), 50));
            log.error("handle switch corp with message={}, throw error", skynetMessage, e);
        }
    }

    private void doResponse(ChannelHandlerContext ctx, ErrCode code, String msg) {
        SwitchCorpResp resp = SwitchCorpResp.newBuilder().setErrorCode(code).setErrorReason(msg).build();
        // Written from the tail of the pipeline with the wwSwitchCorpUpload command number.
        ctx.channel().writeAndFlush(SkynetMessageUtils.buildFromMessage(resp, Cmd.wwSwitchCorpUpload_VALUE));
        log.info("switch with response code={},msg={}", code, msg);
    }

    @Override
    public Command getCommand() {
        return Command.SwitchCorp;
    }

}
