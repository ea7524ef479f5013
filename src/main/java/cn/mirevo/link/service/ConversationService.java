/*
 * Declares the group-chat operations, all keyed by one request object per call. These cover
 * creating a room, joining, kicking, exiting, renaming, notices, do-not-disturb, owner and admin
 * changes, invite confirmation and QR codes. Every method returns a plain BaseResponse with no
 * typed payload.
 */
package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseResponse;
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

public interface ConversationService {
    BaseResponse createConversation(CreateConversationReq request);

    /**
     * Method names mix "Chatroom" and "Conversation" while the request types all use the
     * Conversation prefix. Search by request type when looking for a caller.
     */
    BaseResponse joinInChatroom(JoinInConversationReq request);

    BaseResponse kickFromChatroom(KickFromConversationReq request);

    BaseResponse renameChatroom(RenameConversationReq request);

    BaseResponse publishNotice(PublishNoticeReq request);

    BaseResponse exitChatroom(ExitConversationReq request);

    BaseResponse setNotDisturb(NotDisturbReq request);

    BaseResponse setOwner(SetOwnerReq request);

    BaseResponse setInviteConfirm(InviteConfirmReq request);

    BaseResponse setAdmin(SetAdminReq request);

    BaseResponse pullQrCode(QrCodeReq request);

    /**
     * Creating a room and naming it travel as one call with one combined request object. Callers
     * do not need to pair createConversation with renameChatroom.
     */
    BaseResponse createRoomAndRename(CreateRoomAndRenameReq request);
}
