/*
 * Declares the contact operations: adding friends by phone, by wx id or by con id, accepting
 * requests, pulling tags, editing remarks and deleting external contacts. Each method takes one
 * request object and returns an untyped BaseResponse. Callers therefore get no generic payload
 * type and must read the response body themselves.
 */
package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.contact.request.AcceptFriendReq;
import cn.mirevo.link.service.contact.request.AcceptWxFriendReq;
import cn.mirevo.link.service.contact.request.AddFriendByConReq;
import cn.mirevo.link.service.contact.request.AddFriendByPhoneReq;
import cn.mirevo.link.service.contact.request.AddFriendByWxReq;
import cn.mirevo.link.service.contact.request.AddUnilateralFriendReq;
import cn.mirevo.link.service.contact.request.DelContactReq;
import cn.mirevo.link.service.contact.request.ModifyContactRemarkAndDescReq;
import cn.mirevo.link.service.contact.request.PullTagsReq;

public interface ContactService {
    BaseResponse addFriendByPhone(AddFriendByPhoneReq request);

    /**
     * Deprecated, so compilers warn every caller. Its request type, AddFriendByWxReq, has no
     * validate override of its own.
     */
    @Deprecated
    BaseResponse addFriendByWx(AddFriendByWxReq request);

    BaseResponse addFriendByCon(AddFriendByConReq request);

    BaseResponse modifyContactRemarkAndDesc(ModifyContactRemarkAndDescReq request);

    BaseResponse acceptFriend(AcceptFriendReq request);

    BaseResponse pullTags(PullTagsReq request);

    BaseResponse addUnilateralFriend(AddUnilateralFriendReq request);

    BaseResponse acceptWxFriend(AcceptWxFriendReq request);

    BaseResponse deleteExternalContact(DelContactReq request);
}
