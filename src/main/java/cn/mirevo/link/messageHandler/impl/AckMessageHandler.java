/*
 * Handles acknowledgement messages from a connected client. It parses the payload as a MessageAck,
 * logs it with the weworkId of the channel's session, and marks the matching operation-log row as
 * acknowledged. It replaces the inherited handleMessage completely, so an ack is never stored as a
 * response, pushed to Kafka, or acked back.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MessageAck;

import io.netty.channel.ChannelHandlerContext;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AckMessageHandler extends BaseResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(AckMessageHandler.class);

    /**
     * dealAck uses this field, not the inherited mapper of the same name.
     */
    @Autowired
    private LinkOpLogMapper linkOpLogMapper;


    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        try {
            MessageAck messageAck = MessageAck.parseFrom(skynetMessage.getData());
            Session session = SessionManager.getInstance().getSession(ctx.channel());
            // Falls back to an empty string when the channel has no registered session, so the log
            // line still prints.
            String weworkId = "";
            if (Objects.nonNull(session)) {
                weworkId = session.getWeworkId();
            }
            log.info("receive messageAck, weworkId={},requestId={}", weworkId, messageAck.getRequestId());
            // A blank requestId cannot be matched to any op-log row, so the ack is dropped after
            // logging.
            if (StringUtils.isBlank(messageAck.getRequestId())) {
                return;
            }
            dealAck(messageAck.getRequestId(), messageAck.getCmd());

        } catch (Exception e) {
            // Any failure, including a malformed protobuf payload, is logged and swallowed so the
            // caller keeps running.
            log.error("handle ack message with message={}, throw error", skynetMessage, e);
        }
    }

    /**
     * Looks up the op-log row by requestId. An unknown id is only logged; otherwise the row found
     * is updated by its primary key to OpStatus.ACK.
     */
    private void dealAck(String requestId, Cmd cmd) {
        LinkOpLog linkOpLog = linkOpLogMapper.queryByRequestId(requestId);
        if (linkOpLog == null) {
            log.error("invalid ack, not exist ,requestId={},cmd={}", requestId, cmd.getNumber());
        } else {
            linkOpLogMapper.updateAckById(linkOpLog.getId(), OpStatus.ACK.getValue());
        }
    }

    @Override
    public Command getCommand() {
        return Command.Ack;
    }
}
