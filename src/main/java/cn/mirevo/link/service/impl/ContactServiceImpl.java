/*
 * Exposes the contact operations. Each public method logs the request, requires req.validate() to
 * be true and passes the request with its device command to dealSend. dealSend uses this class's
 * dealBusiness as the handler, and both come from InternalContactService. The methods differ only
 * in request type and Cmd.
 */
package cn.mirevo.link.service.impl;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.ContactService;
import cn.mirevo.link.service.contact.request.AcceptFriendReq;
import cn.mirevo.link.service.contact.request.AcceptWxFriendReq;
import cn.mirevo.link.service.contact.request.AddFriendByConReq;
import cn.mirevo.link.service.contact.request.AddFriendByPhoneReq;
import cn.mirevo.link.service.contact.request.AddFriendByWxReq;
import cn.mirevo.link.service.contact.request.AddUnilateralFriendReq;
import cn.mirevo.link.service.contact.request.DelContactReq;
import cn.mirevo.link.service.contact.request.ModifyContactRemarkAndDescReq;
import cn.mirevo.link.service.contact.request.PullTagsReq;
import cn.mirevo.link.service.impl.internalService.InternalContactService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

import static com.google.common.base.Preconditions.checkArgument;

/**
 * @description: contact service
 */
@Slf4j
@Service("contactService")
public class ContactServiceImpl extends InternalContactService implements ContactService {

    /**
     * Fixes the handler to dealBusiness, so each operation only has to name its Cmd.
     */
    private BaseResponse dealSend(BaseRequest req, Cmd cmd) {
        return dealSend(req, cmd, this::dealBusiness);
    }

    @Override
    public BaseResponse addFriendByPhone(AddFriendByPhoneReq req) {
        log.info("addFriendByPhone with req={}", req);
        // checkArgument throws IllegalArgumentException when validate returns false, and validate
        // may also throw by itself; either way dealSend is not reached.
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAddFriendByPhone);
    }

    @Override
    public BaseResponse addFriendByWx(AddFriendByWxReq req) {
        log.info("addFriendByWx with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAddFriendByWx);
    }

    @Override
    public BaseResponse addFriendByCon(AddFriendByConReq req) {
        log.info("addFriendByCon with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAddFriendByCon);
    }

    @Override
    public BaseResponse modifyContactRemarkAndDesc(ModifyContactRemarkAndDescReq req) {
        log.info("modifyContactRemarkAndDesc with req={}", req);
        checkArgument(req.validate());
        // The remark and description change goes out as wwContactModifyRemark; a blank targetId
        // has already failed inside validate.
        return dealSend(req, Cmd.wwContactModifyRemark);
    }

    @Override
    public BaseResponse acceptFriend(AcceptFriendReq req) {
        log.info("acceptFriend with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAcceptFriend);
    }

    @Override
    public BaseResponse pullTags(PullTagsReq req) {
        log.info("pullTags with req={}", req);
        checkArgument(req.validate());
        // Pulling tags uses the label-sync command.
        return dealSend(req, Cmd.wwContactSyncLabel);
    }

    @Override
    public BaseResponse addUnilateralFriend(AddUnilateralFriendReq req) {
        log.info("addUnilateralFriend with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAddUnilateralFriend);
    }

    @Override
    public BaseResponse acceptWxFriend(AcceptWxFriendReq req) {
        log.info("acceptWxFriend with req={}", req);
        checkArgument(req.validate());
        return dealSend(req, Cmd.wwContactAcceptWxFriend);
    }

    @Override
    public BaseResponse deleteExternalContact(DelContactReq req) {
        log.info("deleteExternalContact with req={}", req);
        checkArgument(req.validate());
        // Deleting an external contact maps to wwContactDelete.
        return dealSend(req, Cmd.wwContactDelete);
    }
}
