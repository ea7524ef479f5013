/*
 * Exposes contact and friend operations as POST endpoints under /contact. Each endpoint reads its
 * request object from the JSON body and returns the BaseResponse of the matching method on the
 * ContactService bean named remoteContactService, with no checks of its own. A malformed body is
 * turned into a 400 by ControllerAdvice.
 */
package cn.mirevo.link.web.controller;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.ContactService;
import cn.mirevo.link.service.contact.request.AcceptFriendReq;
import cn.mirevo.link.service.contact.request.AcceptWxFriendReq;
import cn.mirevo.link.service.contact.request.AddFriendByConReq;
import cn.mirevo.link.service.contact.request.AddFriendByPhoneReq;
import cn.mirevo.link.service.contact.request.AddUnilateralFriendReq;
import cn.mirevo.link.service.contact.request.DelContactReq;
import cn.mirevo.link.service.contact.request.ModifyContactRemarkAndDescReq;
import cn.mirevo.link.service.contact.request.PullTagsReq;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/contact")
@RestController
public class ContactController {

    /**
     * The qualifier binds this field to the ContactService bean registered under the name
     * remoteContactService rather than resolving by type alone.
     */
    @Qualifier("remoteContactService")
    @Autowired
    ContactService contactService;


    @PostMapping("/addFriendByPhone")
    public BaseResponse addFriendByPhone(@RequestBody AddFriendByPhoneReq req) {
        return contactService.addFriendByPhone(req);
    }

    @PostMapping("/modifyContactRemarkAndDesc")
    public BaseResponse modifyContactRemarkAndDesc(@RequestBody ModifyContactRemarkAndDescReq req) {
        return contactService.modifyContactRemarkAndDesc(req);
    }

    @PostMapping("/acceptFriend")
    public BaseResponse acceptFriend(@RequestBody AcceptFriendReq req) {
        return contactService.acceptFriend(req);
    }

    @PostMapping("/pullTags")
    public BaseResponse pullTags(@RequestBody PullTagsReq req) {
        return contactService.pullTags(req);
    }

    @PostMapping("/addUnilateralFriend")
    public BaseResponse addUnilateralFriend(@RequestBody AddUnilateralFriendReq req) {
        return contactService.addUnilateralFriend(req);
    }
    @PostMapping("/acceptWxFriend")
    public BaseResponse acceptWxFriend(@RequestBody AcceptWxFriendReq req) {
        return contactService.acceptWxFriend(req);
    }

    /**
     * The URL is /addFriendByCon and the service call is addFriendByCon; the Java method name
     * addFriendByRoom plays no part in the route.
     */
    @PostMapping("/addFriendByCon")
    public BaseResponse addFriendByRoom(@RequestBody AddFriendByConReq req) {
        return contactService.addFriendByCon(req);
    }

    /**
     * Served at /delContact but forwarded to deleteExternalContact.
     */
    @PostMapping("/delContact")
    public BaseResponse delContact(@RequestBody DelContactReq req) {
        return contactService.deleteExternalContact(req);
    }


}
