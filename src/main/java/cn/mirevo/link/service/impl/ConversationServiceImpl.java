/*
 * Exposes the group-conversation operations of ConversationService. Each public method logs the
 * request and then validates it, so Guava's checkArgument throws IllegalArgumentException when
 * validate() is false. A valid request goes to the inherited dealSend with one fixed Cmd. That
 * path either hands the request to the rule service for controlled sending, or writes an op-log
 * row and calls the inherited dealBusiness. dealBusiness builds the protobuf message and writes it
 * to the device session.
 */
package cn.mirevo.link.service.impl;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.ConversationService;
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
import cn.mirevo.link.service.impl.internalService.InternalConversationService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static com.google.common.base.Preconditions.checkArgument;

/**
 * @description: conversation service
 */
@Slf4j
@Service("conversationService")
public class ConversationServiceImpl extends InternalConversationService implements ConversationService {

    /**
     * Binds the inherited three-argument dealSend to this class's dealBusiness, so direct sends
     * are built by InternalConversationService. The Cmd passed here is used only for the op log
     * and the rule service, while dealBusiness picks its own Cmd from the request type, so each
     * pair must stay in step.
     */
    private BaseResponse dealSend(BaseRequest req, Cmd cmd) {
        return dealSend(req, cmd, this::dealBusiness);
    }

    @Override
    public BaseResponse createConversation(CreateConversationReq req) {
        log.info("createConversation with req={}", req);
        // The request is logged before validation, so rejected requests still show up in the log.
        // An invalid request throws here, and nothing is recorded or sent.
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConCreate);
    }

    @Override
    public BaseResponse joinInChatroom(JoinInConversationReq req) {
        log.info("joinInChatroom with req={}", req);
        checkArgument(req.validate());
        // Adding and removing members use different Cmd values but the same message shape: room id
        // plus member ids. The ids must not be null, because buildMessage passes them straight to
        // addAllTargetIds.
        return dealSend(req, Cmd.wwConAddMembers);
    }

    @Override
    public BaseResponse kickFromChatroom(KickFromConversationReq req) {
        log.info("kickFromChatroom with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConRemoveMembers);
    }

    @Override
    public BaseResponse renameChatroom(RenameConversationReq req) {
        log.info("renameChatroom with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConModifyName);
    }

    @Override
    public BaseResponse publishNotice(PublishNoticeReq req) {
        log.info("publishNotice with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConSendNotice);
    }

    @Override
    public BaseResponse exitChatroom(ExitConversationReq req) {
        log.info("exitChatroom with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConExit);
    }

    @Override
    public BaseResponse setNotDisturb(NotDisturbReq req) {
        log.info("setNotDisturb with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConNotify);
    }

    @Override
    public BaseResponse setOwner(SetOwnerReq req) {
        log.info("setOwner with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConSetOwner);
    }

    @Override
    public BaseResponse setInviteConfirm(InviteConfirmReq req) {
        log.info("setInviteConfirm with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConToggleInviteConfirm);
    }

    @Override
    public BaseResponse setAdmin(SetAdminReq req) {
        log.info("setAdmin with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwConSetSubAdmin);
    }

    @Override
    public BaseResponse pullQrCode(QrCodeReq req) {
        log.info("pullQrCode with req={}", req);
        checkArgument(req.validate());
        // wwConQrcodeUpload matches the QrCodeReq branch of buildMessage, which sends an
        // UploadQrCodeReq carrying only the chat room id.
        return dealSend(req, Cmd.wwConQrcodeUpload);
    }

    @Override
    public BaseResponse createRoomAndRename(CreateRoomAndRenameReq req) {
        log.info("createRoomAndRename with req={}", req);
        checkArgument(req.validate());
        // Creating and renaming go out as one message. buildMessage defaults a null member list to
        // empty, but the room name must be non-null for the protobuf setter.
        return dealSend(req, Cmd.wwConCreateAndRename);
    }
}
