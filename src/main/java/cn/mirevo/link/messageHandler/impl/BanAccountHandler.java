/*
 * Handles the ban-account command in two phases. First it runs the inherited response flow (store,
 * push to Kafka, ack). Then it parses the same payload again as a BaseResponse, tags the channel's
 * session with a close reason, and schedules the whole pipeline to close three seconds later.
 * Exceptions in the second phase are logged and not rethrown.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.BaseResponse;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 禁用账户处理器
 **/
@Service
public class BanAccountHandler extends BaseResponseMessageHandler {

    /**
     * Shares the named "heartbeatAndUpDown" logger, so ban events appear alongside connection
     * up/down events.
     */
    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        // Persisting, forwarding and acking the response happen here, before any close is
        // scheduled.
        super.handleMessage(skynetMessage, ctx);
        try {
            BaseResponse banResponse = BaseResponse.parseFrom(skynetMessage.getData());
            if (banResponse != null) {
                log.info("banAccount requestId={}", banResponse.getRequestId());
                Session session = null;
                try {
                    session = SessionManager.getInstance().getSession(ctx.channel());
                } catch (Exception e) {
                    log.error("banAccount getSession is error", e);
                    return;
                }
                // With no session the close is still scheduled; only the close reason and the log
                // line are skipped.
                if (Objects.nonNull(session)) {
                    // 设置关闭原因
                    session.setCloseReason("发送禁用账户指令后踢下线");
                    String weworkId = StringUtils.defaultString(session.getWeworkId());
                    log.info("session will be kicked out, weworkId={}", weworkId);
                }
                // 延迟关闭会话，以让响应发送到对方
                ctx.executor().schedule(() -> ctx.channel().pipeline().close(), 3, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            log.error("handle banAccount with message={}, throw error", skynetMessage, e);
        }
    }

    @Override
    public Command getCommand() {
        return Command.BanAccount;
    }
}
