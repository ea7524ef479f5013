/*
 * Turns group-conversation requests into protobuf messages and writes them to the device session.
 * ConversationServiceImpl passes dealBusiness to InternalBaseService.dealSend, so on the direct
 * path it runs after the op-log row is written and receives that row's request id. buildMessage
 * picks the message by the request's runtime class and stamps it with a BaseField. That
 * BaseField's Cmd must match the one ConversationServiceImpl records, so the two places change
 * together. Unsupported request types produce null and an UNKNOWN_CMD response.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.CreateRoomAndRename;
import cn.mirevo.link.model.proto.SetNotDisturbReq;
import cn.mirevo.link.model.proto.UploadQrCodeReq;
import cn.mirevo.link.service.conversation.request.CreateConversationReq;
import cn.mirevo.link.service.conversation.request.CreateRoomAndRenameReq;
import cn.mirevo.link.service.conversation.request.ExitConversationReq;
import cn.mirevo.link.service.conversation.request.InviteConfirmReq;
import cn.mirevo.link.service.conversation.request.JoinInConversationReq;
import cn.mirevo.link.service.conversation.request.KickFromConversationReq;
import cn.mirevo.link.service.conversation.request.NotDisturbReq;
import cn.mirevo.link.service.conversation.request.PublishNoticeReq;
import cn.mirevo.link.service.conversation.request.QrCodeReq;
import cn.mirevo.link.service.conversation.request.RenameConversationReq;
import cn.mirevo.link.service.conversation.request.SetAdminReq;
import cn.mirevo.link.service.conversation.request.SetOwnerReq;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.protobuf.Message;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.ListUtils;

/**
 * 会话(群)类指令的组装与发送
 */
@Slf4j
public abstract class InternalConversationService extends InternalBaseService {

    /**
     * 按请求类型组装protobuf，以通用请求(1005)写给设备
     */
    public BaseResponse dealBusiness(BaseRequest req, String requestId) {
        // The message is built before the session lookup, so an unknown request type is reported
        // even when the device is offline. The response keeps the request id, so it can be tied to
        // the op-log row written by dealSend.
        Message message = buildMessage(req, requestId);
        if (message == null) {
            log.error("unknown conversation request {}", req);
            return BaseResponse.code(ResponseCodeType.UNKNOWN_CMD).requestId(requestId);
        }
        return writeToDevice(req, requestId, SkynetMessageUtils.buildFromRequestMsg(message));
    }

    private Message buildMessage(BaseRequest req, String requestId) {
        // Each branch casts to the class it tested and copies the chat room id into targetId. The
        // two create branches are the exception: they send only member ids.
        if (req instanceof CreateConversationReq) {
            CreateConversationReq r = (CreateConversationReq) req;
            // A null member list becomes empty through ListUtils.emptyIfNull, so a create request
            // with no members still builds a message.
            return cn.mirevo.link.model.proto.CreateConversationReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConCreate))
                    .addAllTargetIds(ListUtils.emptyIfNull(r.getTargetIds()))
                    .build();
        } else if (req instanceof ExitConversationReq) {
            ExitConversationReq r = (ExitConversationReq) req;
            return cn.mirevo.link.model.proto.ExitConversationReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConExit))
                    .setTargetId(r.getChatRoomId())
                    .build();
        } else if (req instanceof JoinInConversationReq) {
            JoinInConversationReq r = (JoinInConversationReq) req;
            // Unlike the create branches, the member ids are passed without emptyIfNull, so a null
            // list makes addAllTargetIds throw NullPointerException.
            return cn.mirevo.link.model.proto.JoinInConversationReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConAddMembers))
                    .setTargetId(r.getChatRoomId())
                    .addAllTargetIds(r.getTargetIds())
                    .build();
        } else if (req instanceof KickFromConversationReq) {
            KickFromConversationReq r = (KickFromConversationReq) req;
            // Same shape as the add-members branch: room id plus member ids, which must be
            // non-null.
            return cn.mirevo.link.model.proto.KickFromConversationReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConRemoveMembers))
                    .setTargetId(r.getChatRoomId())
                    .addAllTargetIds(r.getTargetIds())
                    .build();
        } else if (req instanceof RenameConversationReq) {
            RenameConversationReq r = (RenameConversationReq) req;
            // The new name is set directly and must be non-null.
            return cn.mirevo.link.model.proto.RenameConversationReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConModifyName))
                    .setTargetId(r.getChatRoomId())
                    .setNewRoomName(r.getNewRoomName())
                    .build();
        } else if (req instanceof PublishNoticeReq) {
            PublishNoticeReq r = (PublishNoticeReq) req;
            // The notice text is set directly and must be non-null.
            return cn.mirevo.link.model.proto.PublishNoticeReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConSendNotice))
                    .setTargetId(r.getChatRoomId())
                    .setRoomNotice(r.getRoomNotice())
                    .build();
        } else if (req instanceof NotDisturbReq) {
            NotDisturbReq r = (NotDisturbReq) req;
            // NotDisturbReq maps to the protobuf SetNotDisturbReq, with the room id and the isOpen
            // flag.
            return SetNotDisturbReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConNotify))
                    .setTargetId(r.getChatRoomId())
                    .setIsOpen(r.isOpen())
                    .build();
        } else if (req instanceof SetOwnerReq) {
            SetOwnerReq r = (SetOwnerReq) req;
            // The new owner comes from getNewOwnerTargetId() and goes into the newOwner field.
            return cn.mirevo.link.model.proto.SetOwnerReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConSetOwner))
                    .setTargetId(r.getChatRoomId())
                    .setNewOwner(r.getNewOwnerTargetId())
                    .build();
        } else if (req instanceof InviteConfirmReq) {
            InviteConfirmReq r = (InviteConfirmReq) req;
            // Same shape as the not-disturb branch: the room id plus the isOpen flag, under
            // Cmd.wwConToggleInviteConfirm.
            return cn.mirevo.link.model.proto.InviteConfirmReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConToggleInviteConfirm))
                    .setTargetId(r.getChatRoomId())
                    .setIsOpen(r.isOpen())
                    .build();
        } else if (req instanceof SetAdminReq) {
            SetAdminReq r = (SetAdminReq) req;
            // The member ids become roomManagerIds and are sent together with setType; the ids
            // must be non-null.
            return cn.mirevo.link.model.proto.SetAdminReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConSetSubAdmin))
                    .setTargetId(r.getChatRoomId())
                    .addAllRoomManagerIds(r.getTargetIds())
                    .setSetType(r.getSetType())
                    .build();
        } else if (req instanceof QrCodeReq) {
            QrCodeReq r = (QrCodeReq) req;
            // Sends an UploadQrCodeReq holding only the room id besides the BaseField.
            return UploadQrCodeReq.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConQrcodeUpload))
                    .setTargetId(r.getChatRoomId())
                    .build();
        } else if (req instanceof CreateRoomAndRenameReq) {
            CreateRoomAndRenameReq r = (CreateRoomAndRenameReq) req;
            // Sends member ids and the room name in one message. The id list defaults to empty,
            // but the name does not.
            return CreateRoomAndRename.newBuilder()
                    .setBaseField(buildBaseField(r, requestId, Cmd.wwConCreateAndRename))
                    .addAllTargetIds(ListUtils.emptyIfNull(r.getTargetIds()))
                    .setRoomName(r.getRoomName())
                    .build();
        }
        // Reached for any request class not matched above.
        return null;
    }
}
