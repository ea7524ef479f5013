/*
 * Publishes device online and offline events to the acknowledgement Kafka topic. pushOnOffLineMsg
 * reads the session identifiers and logs on the caller's thread, then hands serialization and
 * sending to one background thread. buildOnOffLine fills the record, which becomes the JSON body
 * of an OpBaseResponse envelope, and that envelope is sent keyed by weworkId.
 */
package cn.mirevo.link.component;

import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.OnOffLineRecord;
import cn.mirevo.link.common_dto.dto.OpBaseResponse;
import cn.mirevo.link.common_dto.enums.OnLineStatus;
import cn.mirevo.link.common_dto.enums.OnOffLineReason;
import cn.mirevo.link.common_dto.enums.PushMsgType;
import cn.mirevo.link.manager.Session;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MsgPushService {

    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    @Value("${skynet.ack.topic}")
    private String ackTopic;

    @Autowired
    KafkaClient client;

    /**
     * A single worker runs tasks in submission order, so events reach sendMessage in the order
     * they were pushed.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * 异步推送送up and down 消息到kafka
     */
    public void pushOnOffLineMsg(Session session, OnLineStatus status, OnOffLineReason reason, String overrideReasonStr) {
        // The timestamp is taken before the hand-off, so the record carries the time of the call,
        // not the time of the background send.
        Date time = new Date();
        // Without a session or its device extension there is no weworkId to key the message by, so
        // nothing is logged or sent.
        if (session == null || session.getWeworkDeviceExt() == null) {
            return;
        }
        String weworkId = session.getWeworkDeviceExt().getWeworkId();
        Long bizId = session.getBizId();
        String corpId = session.getCorpId();
        log.info("weworkId={},remoteAddress={},status={},reason={},reasonStr={},orderrideReasonStr={},pThread={}",
                session.getWeworkId(), session.getChannel().remoteAddress(), status.getDesc(), reason.getDesc(), session.getCloseReason(),
                overrideReasonStr, session.getPThreadId());

        // Only JSON errors are caught here; any other exception ends this task, and the executor
        // still runs the tasks queued after it.
        executor.execute(() -> {
            try {
                OpBaseResponse opBaseResponse = new OpBaseResponse();
                opBaseResponse.setRequestId(UUID.randomUUID().toString());
                opBaseResponse.setCmd(PushMsgType.ON_OFF_LINE_EVENT_TYPE.getValue());
                opBaseResponse.setCmdStr(PushMsgType.ON_OFF_LINE_EVENT_TYPE.getDesc());
                OnOffLineRecord record = buildOnOffLine(session, bizId, corpId, weworkId, time, status, reason, overrideReasonStr);
                // The record is serialized first and stored as the envelope's body, so the body is
                // JSON text nested inside the outer JSON.
                String bodyStr = JacksonUtils.getInstance().getObjectMapper().writeValueAsString(record);
                opBaseResponse.setBody(bodyStr);
                String responseBody = JacksonUtils.getInstance().getObjectMapper().writeValueAsString(opBaseResponse);
                // Keying by weworkId sends all events of one device to the same partition under
                // Kafka's default partitioner.
                client.sendMessage(ackTopic, weworkId, responseBody);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                log.error("sendOnOffLine record with error", e);
            }

        });

    }

    /**
     * 组装onOffLine record
     */
    private OnOffLineRecord buildOnOffLine(Session session, Long bizId, String corpId, String weworkId, Date time,
                                           OnLineStatus onLineStatus, OnOffLineReason reason, String overrideReasonStr) {
        OnOffLineRecord record = new OnOffLineRecord();

        record.setReasonType(null);
        record.setTime(time);
        record.setBizId(bizId);
        record.setCorpId(corpId);
        record.setWeworkId(weworkId);
        record.setType(onLineStatus.getValue());
        record.setReasonType(reason.getValue());
        // These session fields are read on the background thread, so they reflect the session's
        // state when the task runs, not when the push was called.
        record.setPThreadId(session.getPThreadId());
        record.setClientIp(session.getClientIp());
        record.setPort(session.getPort());

        // reason text: override > session close reason > reason description
        record.setReasonStr(reason.getDesc());
        if (Objects.nonNull(session) && StringUtils.isNotBlank(session.getCloseReason())) {
            record.setReasonStr(session.getCloseReason());
        }
        if (StringUtils.isNotBlank(overrideReasonStr)) {
            record.setReasonStr(overrideReasonStr);
        }

        return record;
    }

}
