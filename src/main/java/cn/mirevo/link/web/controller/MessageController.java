/*
 * Exposes message-sending and chat-list actions as POST endpoints under /message. Each handler
 * reads one request type from the JSON body and returns the BaseResponse from the matching method
 * of the MessageService bean named remoteMessageService. Nothing is validated, stored or
 * transformed in between, so behaviour and errors come from that service or from ControllerAdvice.
 */
package cn.mirevo.link.web.controller;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.MessageService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/message")
@RestController
public class MessageController {

    /**
     * Injected by the bean name remoteMessageService; a MessageService bean registered under any
     * other name is not picked up.
     */
    @Qualifier("remoteMessageService")
    @Autowired
    MessageService messageService;

    @PostMapping("/sendText")
    public BaseResponse sendText(@RequestBody SendTextReq req) {
        return messageService.sendText(req);
    }

    @PostMapping("/sendImg")
    public BaseResponse sendImg(@RequestBody SendImgReq req) {
        return messageService.sendImg(req);
    }

    @PostMapping("/sendVoice")
    public BaseResponse sendVoice(@RequestBody SendVoiceReq req) {
        return messageService.sendVoice(req);
    }

    @PostMapping("/sendVideo")
    public BaseResponse sendVideo(@RequestBody SendVideoReq req) {
        return messageService.sendVideo(req);
    }

    @PostMapping("/sendAt")
    public BaseResponse sendAt(@RequestBody SendAtReq req) {
        return messageService.sendAt(req);
    }

    @PostMapping("/sendRelay")
    public BaseResponse sendRelay(@RequestBody SendRelayReq req) {
        return messageService.sendRelay(req);
    }

    /**
     * The path spells chatroom in lower case while the service method is sendChatRoomCard; clients
     * must use the path exactly as it is mapped.
     */
    @PostMapping("/sendChatroomCard")
    public BaseResponse sendChatroomCard(@RequestBody SendChatRoomCardReq req) {
        return messageService.sendChatRoomCard(req);
    }

    @PostMapping("/sendPersonCard")
    public BaseResponse sendPersonCard(@RequestBody SendPersonCardReq req) {
        return messageService.sendPersonCard(req);
    }

    /**
     * The path says UrlLinkCard but the request type is SendLinkCardReq.
     */
    @PostMapping("/sendUrlLinkCard")
    public BaseResponse sendUrlLinkCard(@RequestBody SendLinkCardReq req) {
        return messageService.sendUrlLinkCard(req);
    }

    @PostMapping("/sendFile")
    public BaseResponse sendFile(@RequestBody SendFileReq req) {
        return messageService.sendFile(req);
    }

    /**
     * The handlers below follow the same one-call pattern, so adding an endpoint means a new
     * request type, a new MessageService method and a new mapping here.
     */
    @PostMapping("/clickLoadResource")
    public BaseResponse clickLoadResource(@RequestBody ClickLoadResourceReq req) {
        return messageService.clickLoadResource(req);
    }

    @PostMapping("/revokeMsg")
    public BaseResponse revokeMsg(@RequestBody RevokeMsgReq req) {
        return messageService.revokeMsg(req);
    }

    @PostMapping("/clearBubble")
    public BaseResponse clearBubble(@RequestBody ClearBubbleReq req) {
        return messageService.clearBubble(req);
    }

    @PostMapping("/conTop")
    public BaseResponse conTop(@RequestBody ConTopReq req) {
        return messageService.conTop(req);
    }

}
