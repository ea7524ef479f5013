/*
 * Calls validate() directly on request objects, without Spring. fill sets the four BaseRequest
 * fields, so each test changes only the field under check. failure returns the message of the
 * IllegalArgumentException the check must throw.
 */
package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.service.conversation.request.SetAdminReq;
import cn.mirevo.link.service.operate.request.KickOfflineRequest;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;
import cn.mirevo.link.service.push.request.SendAtReq;

import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The request rules behind the 401 answers: a failed check throws IllegalArgumentException with its
 * message, which ServiceAspect turns into REQUEST_PARAM_NOT_INVALID.
 */
class RequestValidationTest {

    /**
     * Generic, so the filled request comes back as its own type.
     */
    private static <T extends BaseRequest> T fill(T req) {
        req.setOpPlatform(1);
        req.setBizId(1L);
        req.setCorpId("corp");
        req.setWeworkId("w1");
        return req;
    }

    /**
     * Fails the test if the check does not throw IllegalArgumentException.
     */
    private static String failure(Runnable check) {
        return assertThrows(IllegalArgumentException.class, check::run).getMessage();
    }

    @Test
    void baseRequestReportsFirstMissingField() {
        BaseRequest req = fill(new BaseRequest());
        assertTrue(req.validate());
        // A blank string counts as empty.
        req.setCorpId(" ");
        assertEquals("corpId can not be null or empty", failure(req::validate));
        req.setOpPlatform(null);
        // With corpId still blank, the opPlatform message is reported, so opPlatform is checked
        // before corpId.
        assertEquals("opPlatform can not be null", failure(req::validate));
    }

    @Test
    void batchPushCopiesItsFieldsToEachItemBeforeCheckingIt() {
        BatchPushMessageReq batch = fill(new BatchPushMessageReq());
        batch.setTargetId("room1");
        batch.setType(1);
        SendAtReq at = new SendAtReq();
        at.setAtIds(Collections.singletonList("u1"));
        batch.setList(Collections.singletonList(at));
        // validate writes the batch's targetId, type and weworkId into each item, as the following
        // checks show.
        assertTrue(batch.validate());
        assertEquals("room1", at.getTargetId());
        assertEquals(1, at.getType());
        assertEquals("w1", at.getWeworkId());

        at.setAtIds(null);
        // The item's own rule is reached through the batch's validate.
        assertEquals("atIds can not be null or empty", failure(batch::validate));
    }

    @Test
    void batchPushNeedsNoticeWithoutItemsAndTaskFieldsWithTaskType() {
        BatchPushMessageReq batch = fill(new BatchPushMessageReq());
        batch.setTargetId("room1");
        // A batch with neither a list nor a notice fails with the notice message.
        assertEquals("notice 不能为空", failure(batch::validate));
        batch.setNotice("notice");
        assertTrue(batch.validate());
        // The first LinkOpType constant with a task id makes sendDate required.
        batch.setTaskType(LinkOpType.values()[0]);
        batch.setTaskId(1L);
        assertEquals("sendDate can not be null or empty", failure(batch::validate));
        batch.setSendDate(new Date());
        assertTrue(batch.validate());
    }

    @Test
    void setAdminAcceptsOnlySetTypeOneOrTwo() {
        SetAdminReq req = fill(new SetAdminReq());
        req.setChatRoomId("room1");
        req.setTargetIds(Collections.singletonList("u1"));
        req.setSetType(2);
        assertTrue(req.validate());
        req.setSetType(0);
        // 0 is outside [1,2].
        assertEquals("setType should in [1,2], 1:add; 2:deletd", failure(req::validate));
    }

    @Test
    void kickOfflineNeedsWeworkIds() {
        // fill is not used, so only the fields set here are present and the weworkIds check fails.
        KickOfflineRequest req = new KickOfflineRequest();
        req.setOpPlatform(1);
        req.setCorpId("corp");
        req.setBizId(1L);
        assertEquals("weworkIds不能为空", failure(req::validate));
    }
}
