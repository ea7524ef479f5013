/*
 * Runs the op log rows of link_op_log through the background loops of the running context and
 * checks their outcome in the database and Redis. The first test holds the timeout loop's Redis
 * lock while a two-hour-old row waits, and expects the row untouched until the lock is released.
 * The second lets a direct add-friend request pass its deadline and expects the daily quota count
 * to rise by one. The third sends a controlled batch push holding only a notice through the remote
 * MessageService and expects an op log row for it.
 */
package cn.mirevo.link;

import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.MessageService;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Op log rows that the loops of OpServiceImpl and the batch push path handle. */
class ScheduledOpsTest extends LinkTestBase {

    @Autowired
    StringRedisTemplate redis;
    /**
     * Takes the same lock the timeout loop competes for, so holding it here keeps that loop on
     * this node from acting.
     */
    @Autowired
    DistributedLock lock;
    /**
     * The MessageService bean chosen by the remoteMessageService qualifier; the batch push test
     * calls it directly instead of going through HTTP.
     */
    @Qualifier("remoteMessageService")
    @Autowired
    MessageService messageService;
    /**
     * The lock key in the first test is this prefix followed by TIMEOUT_TASK_LOCK_KEY.
     */
    @Value("${spring.redis.key.prefix}")
    String redisKeyPrefix;

    /**
     * Spring's queryForObject throws when no row has this request id, so a missing row fails the
     * test rather than returning null.
     */
    private Integer status(String requestId) {
        return jdbc.queryForObject("SELECT status FROM link_op_log WHERE request_id = ?", Integer.class, requestId);
    }

    @Test
    void timeoutLoopWaitsWhileAnotherNodeHoldsItsLock() throws Exception {
        // The millisecond suffix gives each run its own request_id.
        String requestId = "sched-to-" + System.currentTimeMillis();
        String key = redisKeyPrefix + "TIMEOUT_TASK_LOCK_KEY";
        // The lock is taken before the row is inserted, so the row never exists while the lock is
        // free.
        lock.lock(key);
        try {
            // Status 1, with create_time and update_time two hours in the past.
            jdbc.update("INSERT INTO link_op_log (request_id, wework_id, biz_id, cmd, command_type, status, create_time, "
                    + "update_time) VALUES (?, 'sched-to', 1600, 1102, 'MsgSend', 1, NOW() - INTERVAL 2 HOUR, "
                    + "NOW() - INTERVAL 2 HOUR)", requestId);
            // longer than one pass of the loop
            Thread.sleep(17_000);
            // After 17 s under the lock the status must still be 1.
            assertEquals(1, status(requestId));
        } finally {
            // Released in finally, so a failed assertion does not leave the lock held for other
            // tests.
            lock.unlock(key);
        }
        // Once the lock is free, the row is expected to reach status 4.
        awaitStatus(requestId, 4);
    }

    @Test
    void anExpiredDirectSendGivesItsQuotaBack() throws Exception {
        String wid = "sched-exp";
        // The quota key is today's date as yyyy-MM-dd, the wework id and ContactAddFriend, joined
        // by colons.
        String quotaKey = DateFormatUtils.format(new Date(), "yyyy-MM-dd") + ":" + wid + ":ContactAddFriend";
        // Deleting and then writing count 5 gives a known start value whatever earlier runs left
        // in the hash.
        redis.delete(quotaKey);
        redis.opsForHash().put(quotaKey, "count", "5");
        try (TestDevice device = signedInDevice(wid, 1600)) {
            HttpHeaders json = new HttpHeaders();
            json.setContentType(MediaType.APPLICATION_JSON);
            // control is false and the deadline is one second ahead, so the request is past its
            // deadline after the 1.5 s sleep.
            String body = "{\"opPlatform\":1,\"bizId\":1600,\"corpId\":\"corp-" + wid + "\",\"weworkId\":\"" + wid
                    + "\",\"control\":false,\"deadline\":" + (System.currentTimeMillis() + 1000)
                    + ",\"phoneNum\":\"139\",\"applyContent\":\"hello\"}";
            String requestId = http.postForObject("/contact/addFriendByPhone", new HttpEntity<>(body, json), BaseResponse.class)
                    .getRequestId();
            // unanswered past its deadline, the resend loop expires it
            Thread.sleep(1500);
            // update_time is also moved a minute back before waiting for status 5.
            jdbc.update("UPDATE link_op_log SET update_time = NOW() - INTERVAL 1 MINUTE WHERE request_id = ?", requestId);
            awaitStatus(requestId, 5);
            // Hash values are strings, so the count that went from 5 to 6 is compared as "6".
            eventually("6", () -> redis.opsForHash().get(quotaKey, "count"));
        }
    }

    @Test
    void aControlledBatchPushOfANoticeAloneIsScheduled() throws Exception {
        String wid = "sched-notice";
        try (TestDevice device = signedInDevice(wid, 1600)) {
            BatchPushMessageReq req = new BatchPushMessageReq();
            req.setOpPlatform(1);
            req.setBizId(1600L);
            req.setCorpId("corp-" + wid);
            req.setWeworkId(wid);
            // A controlled batch with a notice and no list of items.
            req.setControl(true);
            req.setTargetId("r1");
            req.setNotice("notice");
            BaseResponse<List<BaseResponse>> answer = messageService.batchPush(req);
            assertEquals(0, answer.getCode(), answer.getMsg());
            // A notice-only batch yields exactly one entry in the answer.
            assertEquals(1, answer.getData().size());
            // The single entry's request id must appear once in link_op_log.
            eventually(1, () -> jdbc.queryForObject("SELECT COUNT(*) FROM link_op_log WHERE request_id = ?",
                    Integer.class, answer.getData().get(0).getRequestId()));
        }
    }
}
