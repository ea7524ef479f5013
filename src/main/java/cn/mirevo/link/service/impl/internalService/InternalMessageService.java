/*
 * Turns message requests into protobuf messages and writes them to the device session. These cover
 * text, image, file, video, voice, room card, @ message, link card, person card, relay, revoke,
 * clear bubble, ConTopReq and click-load-resource. sendMaterial has the request-and-request-id
 * shape of the send function that InternalBaseService.dealSend calls, and its three-argument form
 * also takes a batch flag. buildMessage tests the request's runtime class in a fixed chain and
 * stamps each message with a BaseField holding the request id and the branch's Cmd. Unknown
 * classes yield null and an UNKNOWN_CMD response, with no device write.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MsgRevokeReq;
import cn.mirevo.link.model.proto.SendChatroomCardReq;
import cn.mirevo.link.model.proto.SendUrlLinkCardReq;
import cn.mirevo.link.service.push.request.ClearBubbleReq;
import cn.mirevo.link.service.push.request.ClickLoadResourceReq;
import cn.mirevo.link.service.push.request.ConTopReq;
import cn.mirevo.link.service.push.request.RevokeMsgReq;
import cn.mirevo.link.service.push.request.SendAtReq;
import cn.mirevo.link.service.push.request.SendChatRoomCardReq;
import cn.mirevo.link.service.push.request.SendFileReq;
import cn.mirevo.link.service.push.request.SendImgReq;
import cn.mirevo.link.service.push.request.SendLinkCardReq;
import cn.mirevo.link.service.push.request.SendPersonCardReq;
import cn.mirevo.link.service.push.request.SendRelayReq;
import cn.mirevo.link.service.push.request.SendTextReq;
import cn.mirevo.link.service.push.request.SendVideoReq;
import cn.mirevo.link.service.push.request.SendVoiceReq;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.protobuf.Message;

import java.util.UUID;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 消息类指令的组装与发送（直接发送、受控发送到点后、批量直接发送共用）
 */
@Slf4j
public abstract class InternalMessageService extends InternalBaseService {

    /**
     * Returns a new random UUID string on each call, in the same form dealSend uses for request
     * ids.
     */
    public String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Two-argument form with batch set to false, matching the BiFunction shape that dealSend takes
     * as its send function.
     */
    public BaseResponse sendMaterial(BaseRequest req, String requestId) {
        return sendMaterial(req, requestId, Boolean.FALSE);
    }

    /**
     * 按请求类型组装protobuf，以通用请求(1005)写给设备
     *
     * @param batch 是否来自批量直接发送
     */
    public BaseResponse sendMaterial(BaseRequest req, String requestId, Boolean batch) {
        // The batch flag appears only in this log line; it changes neither how the message is
        // built nor how it is written.
        log.info("sendMaterial requestId={},batch={}", requestId, batch);
        // The message is built before the session lookup, so an unsupported request is rejected
        // even when the device is offline.
        Message message = buildMessage(req, requestId);
        if (message == null) {
            log.error("unknown material request {}", req);
            return BaseResponse.code(ResponseCodeType.UNKNOWN_CMD).requestId(requestId);
        }
        return writeToDevice(req, requestId, SkynetMessageUtils.buildFromRequestMsg(message));
    }

    private Message buildMessage(BaseRequest req, String requestId) {
        if (req instanceof SendTextReq) {
            SendTextReq r = (SendTextReq) req;
            // Every branch except ClickLoadResourceReq sets targetId and type from the request.
            // Here the text is required, while a null quoted-message request id is sent as an
            // empty string.
            return cn.mirevo.link.model.proto.SendTextReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendText))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setTextContent(r.getTextContent())
                    .setQuoteMsgRequestId(StringUtils.defaultString(r.getQuoteMsgRequestId()))
                    .build();
        } else if (req instanceof SendImgReq) {
            SendImgReq r = (SendImgReq) req;
            // Image, video and voice URLs are set directly and must be non-null, since generated
            // protobuf setters reject null.
            return cn.mirevo.link.model.proto.SendImgReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendImg))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setImgUrl(r.getImgUrl())
                    .build();
        } else if (req instanceof SendFileReq) {
            SendFileReq r = (SendFileReq) req;
            // The file URL is required; a null title is sent as an empty string.
            return cn.mirevo.link.model.proto.SendFileReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendFile))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setFileUrl(r.getFileUrl())
                    .setTitle(StringUtils.defaultString(r.getTitle()))
                    .build();
        } else if (req instanceof SendVideoReq) {
            SendVideoReq r = (SendVideoReq) req;
            return cn.mirevo.link.model.proto.SendVideoReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendVideo))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setVideoUrl(r.getVideoUrl())
                    .build();
        } else if (req instanceof SendVoiceReq) {
            SendVoiceReq r = (SendVoiceReq) req;
            // Both the voice URL and the voice time are set without defaults.
            return cn.mirevo.link.model.proto.SendVoiceReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendVoice))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setVoiceUrl(r.getVoiceUrl())
                    .setVoiceTime(r.getVoiceTime())
                    .build();
        } else if (req instanceof SendChatRoomCardReq) {
            SendChatRoomCardReq r = (SendChatRoomCardReq) req;
            // The request class SendChatRoomCardReq maps to the protobuf SendChatroomCardReq,
            // whose name differs only in the case of one letter. chatRoomId is set in addition to
            // targetId.
            return SendChatroomCardReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendRoomCard))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setChatRoomId(r.getChatRoomId())
                    .build();
        } else if (req instanceof SendAtReq) {
            SendAtReq r = (SendAtReq) req;
            // The @ ids are passed without a null check, so getAtIds() must return a list. The
            // text is optional and defaults to an empty string.
            return cn.mirevo.link.model.proto.SendAtReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendAt))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .addAllAtIds(r.getAtIds())
                    .setTextContent(StringUtils.defaultString(r.getTextContent()))
                    .build();
        } else if (req instanceof SendLinkCardReq) {
            SendLinkCardReq r = (SendLinkCardReq) req;
            // Only the URL is required; icon, title and description default to empty strings.
            return SendUrlLinkCardReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendLink))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setUrl(r.getUrl())
                    .setIconUrl(StringUtils.defaultString(r.getIconUrl()))
                    .setTitle(StringUtils.defaultString(r.getTitle()))
                    .setDesc(StringUtils.defaultString(r.getDesc()))
                    .build();
        } else if (req instanceof SendPersonCardReq) {
            SendPersonCardReq r = (SendPersonCardReq) req;
            return cn.mirevo.link.model.proto.SendPersonCardReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgSendPersonCard))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setPersonId(r.getPersonId())
                    .build();
        } else if (req instanceof SendRelayReq) {
            SendRelayReq r = (SendRelayReq) req;
            // Sends msgId and msgType to the target, and both are set without defaults.
            return cn.mirevo.link.model.proto.SendRelayReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgRelay))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setMsgId(r.getMsgId())
                    .setMsgType(r.getMsgType())
                    .build();
        } else if (req instanceof RevokeMsgReq) {
            RevokeMsgReq r = (RevokeMsgReq) req;
            // Names the message to revoke by getMsgRequestId(), set without a default.
            return MsgRevokeReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgRevoke))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setMsgRequestId(r.getMsgRequestId())
                    .build();
        } else if (req instanceof ClearBubbleReq) {
            ClearBubbleReq r = (ClearBubbleReq) req;
            return cn.mirevo.link.model.proto.ClearBubbleReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwMsgClearBubble))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .build();
        } else if (req instanceof ConTopReq) {
            ConTopReq r = (ConTopReq) req;
            // ConTopReq is sent under Cmd.wwConTop, although it is handled here with the message
            // requests.
            return cn.mirevo.link.model.proto.ConTopReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConTop))
                    .setTargetId(r.getTargetId()).setType(r.getType())
                    .setIsTop(r.getIsTop())
                    .build();
        } else if (req instanceof ClickLoadResourceReq) {
            ClickLoadResourceReq r = (ClickLoadResourceReq) req;
            // The only branch without targetId and type: it carries just the BaseField and a
            // message request id.
            return cn.mirevo.link.model.proto.ClickLoadResourceReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwClickLoadResource))
                    .setMsgRequestId(r.getMsgRequestId())
                    .build();
        }
        // Reached for any request class not matched above.
        return null;
    }
}
