/*
 * Declares the message-sending operations. There is one method per content kind: text, image,
 * file, video, voice, link, person and chat-room cards, at-mentions and relays. It also declares
 * batch push and message-side actions such as revoke, resource loading, bubble clearing and
 * pinning a conversation. Each takes a single request object from the push.request package.
 */
package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;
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

import java.util.List;

public interface MessageService {
    BaseResponse sendText(SendTextReq request);

    BaseResponse sendImg(SendImgReq request);

    BaseResponse sendFile(SendFileReq request);

    BaseResponse sendVideo(SendVideoReq request);

    BaseResponse sendVoice(SendVoiceReq request);

    BaseResponse sendUrlLinkCard(SendLinkCardReq request);

    BaseResponse sendPersonCard(SendPersonCardReq request);

    BaseResponse sendChatRoomCard(SendChatRoomCardReq request);

    BaseResponse sendAt(SendAtReq request);

    BaseResponse sendRelay(SendRelayReq request);

    /**
     * This is the only method here with a typed payload. The outer response wraps a List of inner
     * BaseResponse results, so a caller has to check each entry as well as the outer status.
     */
    BaseResponse<List<BaseResponse>> batchPush(BatchPushMessageReq request);

    BaseResponse clickLoadResource(ClickLoadResourceReq request);

    BaseResponse revokeMsg(RevokeMsgReq request);

    BaseResponse clearBubble(ClearBubbleReq request);

    BaseResponse conTop(ConTopReq request);
}
