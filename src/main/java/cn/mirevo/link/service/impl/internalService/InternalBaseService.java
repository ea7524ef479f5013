/*
 * Shared base for the Internal*Service classes, holding the session manager, op-log mapper and
 * rule service injected by Spring. dealSend is the entry point: it creates a request id and either
 * hands the request to RuleService or records an op-log row and calls the subclass's send
 * function. Subclasses build messages with buildBaseField and write them with writeToDevice, which
 * looks up the session for the request's wework id on every call.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.BaseField;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.rule.RuleService;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Date;
import java.util.UUID;
import java.util.function.BiFunction;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Internal*Service 的公共部分：发送前写操作记录、组装BaseField、写入设备通道
 */
@Slf4j
public abstract class InternalBaseService {

    @Autowired
    protected SessionManager sessionManager;

    @Autowired
    protected LinkOpLogMapper linkOpLogMapper;

    @Autowired
    protected RuleService ruleService;

    /**
     * 根据参数选择受控发送或直接发送；直接发送先写操作记录再由send发出，记录失败时不发送
     */
    protected BaseResponse dealSend(BaseRequest req, Cmd cmd, BiFunction<BaseRequest, String, BaseResponse> send) {
        // A fresh random id is made per call. The same id goes into the op log, the BaseField and
        // the response, so all three can be matched to each other.
        String requestId = UUID.randomUUID().toString();
        if (req.isControl()) {
            // The session may be null or offline here; it is passed on as is. No op-log row is
            // written in this method for controlled requests.
            Session session = sessionManager.getSessionByWid(req.getWeworkId());
            return ruleService.acceptRequest(requestId, session, req, cmd, Command.getCommandByCmdValue(cmd.getNumber()));
        }
        long id = insertOpLogWithSending(req, req.getWeworkId(), requestId, cmd.getNumber(), req.getChannelId());
        // An id of 0 comes only from a failed JSON encoding of the request. The send function is
        // then skipped, and the UNKNOWN_CMD response carries no request id.
        return id == 0 ? BaseResponse.code(ResponseCodeType.UNKNOWN_CMD) : send.apply(req, requestId);
    }

    /**
     * 直接发送前写入操作记录，状态为发送中
     *
     * @return 记录id，序列化请求失败时为0
     */
    public long insertOpLogWithSending(BaseRequest req, String weworkId, String requestId, int cmd, int channelId) {
        try {
            Date now = new Date();
            LinkOpLog linkOpLog = new LinkOpLog();
            // Encoding happens first, so a JsonProcessingException leaves no row behind.
            // Exceptions from the insert itself are not caught and reach the caller.
            linkOpLog.setRequestBody(JacksonUtils.getInstance().writeValueAsString(req));
            linkOpLog.setRequestId(requestId);
            linkOpLog.setWeworkId(weworkId);
            linkOpLog.setPlatform(req.getOpPlatform());
            linkOpLog.setCorpId(req.getCorpId());
            linkOpLog.setBizId(req.getBizId());
            linkOpLog.setCmd(cmd);
            linkOpLog.setCommandType(Command.getCommandByCmdValue(cmd).getName());
            linkOpLog.setChannel(channelId);
            linkOpLog.setStatus(OpStatus.SENDING.getValue());
            linkOpLog.setMinSendTime(now);
            // The send window runs from now to the request's deadline. The deadline is stored here
            // as a Date, while buildBaseField sends getDeadlineTimeStamp().
            linkOpLog.setMaxSendTime(req.getDeadline());
            linkOpLog.setOpDate(now);
            linkOpLog.setCreateTime(now);
            linkOpLog.setUpdateTime(now);
            linkOpLogMapper.insertSelective(linkOpLog);
            // Returns the id read back from the entity after insertSelective, so it relies on the
            // mapper filling in the generated key.
            return linkOpLog.getId();
        } catch (JsonProcessingException e) {
            log.info("encode request failed {}", e);
            return 0;
        }
    }

    /**
     * 公共字段：requestId、cmd、corpId、deadline
     */
    protected BaseField buildBaseField(BaseRequest req, String requestId, Cmd cmd) {
        return BaseField.newBuilder()
                .setRequestId(requestId)
                .setCmd(cmd)
                .setCorpId(req.getCorpId())
                .setDeadline(req.getDeadlineTimeStamp())
                .build();
    }

    /**
     * 写入企微号所在会话的通道；会话不在线时返回offline
     */
    protected BaseResponse writeToDevice(BaseRequest req, String requestId, SkynetMessage skynetMessage) {
        Session session = sessionManager.getSessionByWid(req.getWeworkId());
        if (session == null || !session.isOnline()) {
            return new BaseResponse().offline().requestId(requestId);
        }
        // The result of writeAndFlush is not checked, so the ok response only means the message
        // was handed to the channel.
        session.getChannel().writeAndFlush(skynetMessage);
        return BaseResponse.ok(null).requestId(requestId);
    }
}
