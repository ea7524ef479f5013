/*
 * Sends operations commands, pulling logs and cancelling tasks, whose protobuf messages carry the
 * request id directly instead of a BaseField. Both sendCmd forms wrap the message with
 * buildFromMessage and the Cmd number, then write it through writeToDevice. The four-argument form
 * first records an op-log row for an already built message. The two-argument form builds the
 * message from the request type and records nothing.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.operate.request.CancelTaskReq;
import cn.mirevo.link.service.operate.request.PullLogReq;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.protobuf.Message;

import lombok.extern.slf4j.Slf4j;

/**
 * 运维类指令的发送，报文头cmd即指令号
 */
@Slf4j
public abstract class InternalOperateService extends InternalBaseService {

    /**
     * 写入操作记录后发送已组装好的指令
     */
    public BaseResponse sendCmd(BaseRequest req, Cmd cmd, String requestId, Message message) {
        // A return of 0 means the request could not be encoded as JSON. Nothing is sent then, and
        // the response carries no request id.
        long id = insertOpLogWithSending(req, req.getWeworkId(), requestId, cmd.getNumber(), req.getChannelId());
        if (id == 0) {
            return BaseResponse.code(ResponseCodeType.UNKNOWN_CMD);
        }
        return writeToDevice(req, requestId, SkynetMessageUtils.buildFromMessage(message, cmd.getNumber()));
    }

    /**
     * 已有操作记录（受控发送/重发），按请求重新组装指令后发送
     */
    public BaseResponse sendCmd(BaseRequest req, String requestId) {
        Cmd cmd;
        Message message;
        if (req instanceof PullLogReq) {
            PullLogReq r = (PullLogReq) req;
            cmd = Cmd.wwPullLog;
            // A null dateFrom or dateTo is sent as 0 instead of epoch milliseconds.
            message = cn.mirevo.link.model.proto.PullLogReq.newBuilder()
                    .setDateFrom(r.getDateFrom() != null ? r.getDateFrom().getTime() : 0L)
                    .setDateTo(r.getDateTo() != null ? r.getDateTo().getTime() : 0L)
                    .setRequestId(requestId)
                    .setType(r.getType())
                    .setUploadMethod(r.getUploadMethod())
                    .build();
        } else if (req instanceof CancelTaskReq) {
            CancelTaskReq r = (CancelTaskReq) req;
            cmd = Cmd.wwCancelTask;
            // Lists the request ids to cancel. getRequestIds() must not be null, because the
            // protobuf addAll rejects null.
            message = cn.mirevo.link.model.proto.CancelTaskReq.newBuilder()
                    .addAllCancelRequestIds(r.getRequestIds())
                    .setRequestId(requestId)
                    .build();
        } else {
            log.error("unknown operate request {}", req);
            return BaseResponse.code(ResponseCodeType.UNKNOWN_CMD).requestId(requestId);
        }
        return writeToDevice(req, requestId, SkynetMessageUtils.buildFromMessage(message, cmd.getNumber()));
    }
}
