/*
 * Turns contact requests into protobuf messages and writes them to the device session. These cover
 * adding friends by phone, wx id or conversation, accepting, deleting, remarks and descriptions,
 * tags, unilateral friends and accepting wx friends. dealBusiness has the request-and-request-id
 * shape that InternalBaseService.dealSend expects of a send function. It calls buildMessage, which
 * tests the request's runtime class in a fixed if-else chain and stamps each message with a
 * BaseField holding the request id and the matching Cmd. Any other class yields null, which
 * dealBusiness reports as UNKNOWN_CMD without writing to the device.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.model.proto.AddFriendByCon;
import cn.mirevo.link.model.proto.AddUnilateralFriend;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ContactDeleteReq;
import cn.mirevo.link.model.proto.SetContactRemarkAndDescReq;
import cn.mirevo.link.model.proto.UploadTagsReq;
import cn.mirevo.link.service.contact.request.AcceptFriendReq;
import cn.mirevo.link.service.contact.request.AcceptWxFriendReq;
import cn.mirevo.link.service.contact.request.AddFriendByConReq;
import cn.mirevo.link.service.contact.request.AddFriendByPhoneReq;
import cn.mirevo.link.service.contact.request.AddFriendByWxReq;
import cn.mirevo.link.service.contact.request.AddUnilateralFriendReq;
import cn.mirevo.link.service.contact.request.DelContactReq;
import cn.mirevo.link.service.contact.request.ModifyContactRemarkAndDescReq;
import cn.mirevo.link.service.contact.request.PullTagsReq;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.protobuf.Message;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;

/**
 * 联系人类指令的组装与发送
 */
@Slf4j
public abstract class InternalContactService extends InternalBaseService {

    /**
     * 按请求类型组装protobuf，以通用请求(1005)写给设备
     */
    public BaseResponse dealBusiness(BaseRequest req, String requestId) {
        // The message is built before any session lookup, so an unsupported request type is
        // rejected even when the device is offline.
        Message message = buildMessage(req, requestId);
        if (message == null) {
            log.error("unknown contact request {}", req);
            return BaseResponse.code(ResponseCodeType.UNKNOWN_CMD).requestId(requestId);
        }
        return writeToDevice(req, requestId, SkynetMessageUtils.buildFromRequestMsg(message));
    }

    private Message buildMessage(BaseRequest req, String requestId) {
        // Request DTOs share simple names with the generated protobuf types, so the protobuf side
        // is written fully qualified. The order of the checks matters only if one request class
        // extends another.
        if (req instanceof AddFriendByPhoneReq) {
            AddFriendByPhoneReq r = (AddFriendByPhoneReq) req;
            // Phone number and apply text go in without defaultString, so both must be non-null,
            // because generated protobuf setters throw NullPointerException on null.
            return cn.mirevo.link.model.proto.AddFriendByPhoneReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAddFriendByPhone))
                    .setPhoneNum(r.getPhoneNum())
                    .setApplyContent(r.getApplyContent())
                    .build();
        } else if (req instanceof AddFriendByWxReq) {
            AddFriendByWxReq r = (AddFriendByWxReq) req;
            // Optional strings pass through StringUtils.defaultString, so a null wx id or apply
            // text becomes an empty string in the message.
            return cn.mirevo.link.model.proto.AddFriendByWxReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAddFriendByWx))
                    .setWxId(StringUtils.defaultString(r.getWxId()))
                    .setApplyContent(StringUtils.defaultString(r.getApplyContent()))
                    .build();
        } else if (req instanceof AddFriendByConReq) {
            AddFriendByConReq r = (AddFriendByConReq) req;
            // Carries both a conversation id and a wx id, each defaulted to an empty string when
            // null, along with the apply text.
            return AddFriendByCon.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAddFriendByCon))
                    .setConId(StringUtils.defaultString(r.getConId()))
                    .setWxId(StringUtils.defaultString(r.getWxId()))
                    .setApplyContent(StringUtils.defaultString(r.getApplyContent()))
                    .build();
        } else if (req instanceof AcceptFriendReq) {
            AcceptFriendReq r = (AcceptFriendReq) req;
            // Only the target id is sent besides the BaseField, and it must be non-null.
            return cn.mirevo.link.model.proto.AcceptFriendReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAcceptFriend))
                    .setTargetId(r.getTargetId())
                    .build();
        } else if (req instanceof DelContactReq) {
            DelContactReq r = (DelContactReq) req;
            return ContactDeleteReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactDelete))
                    .setTargetId(r.getTargetId())
                    .build();
        } else if (req instanceof ModifyContactRemarkAndDescReq) {
            ModifyContactRemarkAndDescReq r = (ModifyContactRemarkAndDescReq) req;
            // Remark and description are defaulted to empty strings, but the target id is
            // required.
            return SetContactRemarkAndDescReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactModifyRemark))
                    .setTargetId(r.getTargetId())
                    .setRemark(StringUtils.defaultString(r.getRemark()))
                    .setDescription(StringUtils.defaultString(r.getDescription()))
                    .build();
        } else if (req instanceof PullTagsReq) {
            PullTagsReq r = (PullTagsReq) req;
            // A PullTagsReq is sent as an UploadTagsReq under Cmd.wwContactSyncLabel, with only
            // the target id besides the BaseField.
            return UploadTagsReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactSyncLabel))
                    .setTargetId(r.getTargetId())
                    .build();
        } else if (req instanceof AddUnilateralFriendReq) {
            AddUnilateralFriendReq r = (AddUnilateralFriendReq) req;
            return AddUnilateralFriend.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAddUnilateralFriend))
                    .setTargetId(r.getTargetId())
                    .build();
        } else if (req instanceof AcceptWxFriendReq) {
            AcceptWxFriendReq r = (AcceptWxFriendReq) req;
            // Every field here is set without defaultString, so the URL and both wechat ids are
            // required.
            return cn.mirevo.link.model.proto.AcceptWxFriendReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwContactAcceptWxFriend))
                    .setUrl(r.getUrl())
                    .setRobotWeChatId(r.getRobotWechatId())
                    .setFriendWeChatId(r.getFriendWechatId())
                    .build();
        }
        // Reached for any request class not matched above.
        return null;
    }
}
