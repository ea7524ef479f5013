/*
 * Common processing for client responses to server-issued commands. The payload is parsed as a
 * BaseResponse and converted to an OpBaseResponse DTO. The DTO is recorded and forwarded to Kafka
 * once per op-log row, and a MessageAck is then written back on the same channel. A non-zero
 * response code also publishes an IncreaseLimitRequest Spring event through the captured
 * ApplicationContext. Subclasses supply getCommand and may override handleMessage.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.OpBaseResponse;
import cn.mirevo.link.common_dto.dto.WxError;
import cn.mirevo.link.component.KafkaClient;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.messageHandler.AbstractMessageHandler;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.dto.IncreaseLimitRequest;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.BaseResponse;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MessageAck;
import cn.mirevo.link.model.proto.wwError;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 基础响应处理器，待服务端响应有响应指令时，继承该类，重写getCommand方法即可，服务端有新的协议，需求确认是否需要落库和回推
 **/
public abstract class BaseResponseMessageHandler extends AbstractMessageHandler implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(BaseResponseMessageHandler.class);

    /**
     * Kafka topic that receives every processed response body, read from skynet.ack.topic.
     */
    @Value("${skynet.ack.topic}")
    protected String ackTopic;

    /**
     * Set by Spring through ApplicationContextAware; dealResponse needs it to publish the limit
     * event.
     */
    private ApplicationContext applicationContext;

    @Autowired
    public KafkaClient kafkaClient;

    @Autowired
    public LinkOpLogMapper linkOpLogMapper;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    @Override
    public void handleMessage(SkynetMessage skynetMessage, ChannelHandlerContext ctx) {
        try {
            BaseResponse baseResponse = BaseResponse.parseFrom(skynetMessage.getData());
            OpBaseResponse opBaseResponse = buildFromPbNew(baseResponse);
            // A payload whose cmd maps to Ack is not a business response, so it is logged and
            // dropped with no storing or acking.
            if (Command.Ack.name().equals(opBaseResponse.getCmdStr())) {
                log.warn("client resp data error, {}", opBaseResponse);
                return;
            }
            log.info("receive response {}", opBaseResponse);
            // Storing and forwarding come first, then the ack. The ack is sent even when
            // doResponse skipped the work because of a blank requestId or a missing or
            // already-answered log row.
            doResponse(opBaseResponse, opBaseResponse.getRequestId(), opBaseResponse.getCmdStr());
            doAck(ctx, opBaseResponse.getRequestId(), opBaseResponse.getCmd());
        } catch (InvalidProtocolBufferException e) {
            log.error("parse failed , message={}", skynetMessage, e);
        } catch (JsonProcessingException e) {
            log.error("failed , message={}", skynetMessage, e);
        }
    }

    /**
     * Copies the cmd number, error code and reason, requestId, body and nested wwErr into a fresh
     * DTO; cmdStr is the matching Command enum name.
     */
    public OpBaseResponse buildFromPbNew(BaseResponse baseResponse) {
        OpBaseResponse opBaseResponse = new OpBaseResponse();
        Command command = null;
        try {
            command = Command.getCommandByCmdValue(baseResponse.getCmdValue());
        } catch (Exception e) {
            // The exception is logged and rethrown, so an unmapped cmd aborts handleMessage before
            // any database or channel work.
            log.error("command is null,cmd={}", baseResponse.getCmdValue());
            throw e;
        }
        opBaseResponse.setCmd(baseResponse.getCmdValue());
        opBaseResponse.setCmdStr(command.name());
        opBaseResponse.setCode(baseResponse.getErrorCode());
        opBaseResponse.setMsg(baseResponse.getErrorReason());
        opBaseResponse.setRequestId(baseResponse.getRequestId());
        opBaseResponse.setBody(baseResponse.getBody());
        opBaseResponse.setWxErr(convertError(baseResponse.getWwErr()));
        return opBaseResponse;
    }

    /**
     * Maps the protobuf error code and message onto the DTO's WxError.
     */
    private WxError convertError(wwError wxError) {
        WxError item = new WxError();
        item.setErrCode(wxError.getErrCode());
        item.setErrMsg(wxError.getErrMsg());
        return item;
    }

    /**
     * Acts only when requestId is non-blank and a log row exists whose status is still below
     * RESPONSE. A repeat response for the same requestId finds the row already at RESPONSE, which
     * dealResponse wrote, and is only warned about.
     */
    void doResponse(Object request, String requestId, String commandName) throws JsonProcessingException {
        log.info("response commandName:{} , requestId:{}", commandName, requestId);
        if (StringUtils.isNotBlank(requestId)) {
            LinkOpLog linkOpLog = linkOpLogMapper.selectByRequestId(requestId);
            if (linkOpLog != null) {
                if (linkOpLog.getStatus() < OpStatus.RESPONSE.getValue()) {
                    dealResponse(request, requestId, linkOpLog);
                } else {
                    log.warn("oplog have response, requestId={}", requestId);
                }
            } else {
                log.error("oplog not exist,requestId={}", requestId);
            }
        } else {
            log.error("receive null requestId");
        }
    }

    /**
     * Steps run in order: publish the limit rollback on failure, serialize the whole response DTO
     * to JSON, send that JSON to ackTopic, then store it on the row with status RESPONSE.
     */
    private void dealResponse(Object request, String requestId, LinkOpLog linkOpLog) throws JsonProcessingException {
        //失败时处理回退限制的操作
        if (request instanceof OpBaseResponse) {
            OpBaseResponse opResponse = (OpBaseResponse) request;
            if (opResponse.getCode() != 0) {
                IncreaseLimitRequest increaseLimitRequest = new IncreaseLimitRequest();
                increaseLimitRequest.setWId(linkOpLog.getWeworkId());
                // The command for the rollback comes from the stored row's commandType, not from
                // the response's cmd.
                increaseLimitRequest.setCommand(Command.getCommandByName(linkOpLog.getCommandType()));
                applicationContext.publishEvent(increaseLimitRequest);
            }
        }

        String responseBody = JacksonUtils.getInstance().getObjectMapper().writeValueAsString(request);
        // Sent with a null key.
        kafkaClient.sendMessage(ackTopic, null, responseBody);

        linkOpLogMapper.updateByRequestId(requestId, OpStatus.RESPONSE.getValue(), responseBody);
    }

    /**
     * 响应ack处理
     *
     * @param ctx 渠道处理器，用于写响应
     * @param requestId 请求ID，透传
     * @param businessCmd 服务端来的指令
     */
    void doAck(ChannelHandlerContext ctx, String requestId, int businessCmd) {
        // The requestId is echoed unchanged so the client can match the ack to its response.
        MessageAck messageAck = MessageAck.newBuilder().setRequestId(requestId).setCmd(Cmd.forNumber(businessCmd))
                .build();
        // Written from the tail of the pipeline, so every outbound handler sees the ack.
        ctx.pipeline().writeAndFlush(SkynetMessageUtils.buildFromAckMessage(messageAck));
    }

    /**
     * 过滤不需要入库和回推的消息
     *
     * @param requestId 参数
     * @return 返回true则执行，false则不执行
     */
    boolean filter(String requestId) {
        return StringUtils.isNotBlank(requestId);
    }
}
