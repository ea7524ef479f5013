/*
 * Maps conversation and chat-room management actions to POST endpoints under /conversation. Every
 * handler takes its request object from the JSON body and returns, unchanged, the BaseResponse of
 * the matching method on the ConversationService bean named remoteConversationService. Any rule
 * about who may rename, kick or set owners therefore lives in that service.
 */
package cn.mirevo.link.web.controller;

import cn.mirevo.link.common_dto.dto.BaseResponse;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/conversation")
@RestController
public class ConversationController {
    /**
     * Resolved by bean name rather than by type alone, so renaming the remoteConversationService
     * bean breaks injection at startup.
     */
    @Qualifier("remoteConversationService")
    @Autowired
    ConversationService conversationService;

    @PostMapping("/createConversation")
    public BaseResponse createConversation(@RequestBody CreateConversationReq req) {
        return conversationService.createConversation(req);
    }

    /**
     * The paths use the word chatroom while the request types use Conversation; clients must call
     * the paths exactly as they are mapped.
     */
    @PostMapping("/exitChatroom")
    public BaseResponse exitChatroom(@RequestBody ExitConversationReq req) {
        return conversationService.exitChatroom(req);
    }

    @PostMapping("/joinInChatroom")
    public BaseResponse joinInChatroom(@RequestBody JoinInConversationReq req) {
        return conversationService.joinInChatroom(req);
    }

    @PostMapping("/kickFromChatroom")
    public BaseResponse kickFromChatroom(@RequestBody KickFromConversationReq req) {
        return conversationService.kickFromChatroom(req);
    }

    @PostMapping("/publishNotice")
    public BaseResponse publishNotice(@RequestBody PublishNoticeReq req) {
        return conversationService.publishNotice(req);
    }

    @PostMapping("/renameChatroom")
    public BaseResponse renameChatroom(@RequestBody RenameConversationReq req) {
        return conversationService.renameChatroom(req);
    }

    @PostMapping("/setAdmin")
    public BaseResponse setAdmin(@RequestBody SetAdminReq req) {
        return conversationService.setAdmin(req);
    }

    @PostMapping("/setInviteConfirm")
    public BaseResponse setInviteConfirm(@RequestBody InviteConfirmReq req) {
        return conversationService.setInviteConfirm(req);
    }

    @PostMapping("/setNotDisturb")
    public BaseResponse setNotDisturb(@RequestBody NotDisturbReq req) {
        return conversationService.setNotDisturb(req);
    }

    @PostMapping("/setOwner")
    public BaseResponse setOwner(@RequestBody SetOwnerReq req) {
        return conversationService.setOwner(req);
    }

    /**
     * Served at /pullQrCode and forwarded to pullQrCode; the Java method name uploadQrCode plays
     * no part in routing.
     */
    @PostMapping("/pullQrCode")
    public BaseResponse uploadQrCode(@RequestBody QrCodeReq req) {
        return conversationService.pullQrCode(req);
    }

    /**
     * A single endpoint that is delegated whole to createRoomAndRename, rather than chaining
     * createConversation and renameChatroom in this class.
     */
    @PostMapping("/createRoomAndRename")
    public BaseResponse createRoomAndRename(@RequestBody CreateRoomAndRenameReq req) {
        return conversationService.createRoomAndRename(req);
    }

}
