/*
 * Tests the device link over TCP against the running application. The tests cover sign-in and what
 * it leaves in the in-memory SessionManager, the Redis session keys and the online set; refused
 * sign-ins; a second sign-in replacing the first; heartbeats; acks and responses to commands; corp
 * switch; ban; and dropped frames. Two tests call SessionManager and RedisSessionManager directly,
 * with embedded channels or hand-built sessions, to set up orderings that are hard to produce over
 * a socket. Online and offline events are matched by event(). Op log rows for the response test
 * come from addOpLog().
 */
package cn.mirevo.link;

import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.manager.EpochInfo;
import cn.mirevo.link.manager.EpochManager;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.proto.BaseResponse;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ErrCode;
import cn.mirevo.link.model.proto.MessageAck;
import cn.mirevo.link.model.proto.SignInRequest;
import cn.mirevo.link.model.proto.SignInResponse;
import cn.mirevo.link.model.proto.SwitchCorpReq;
import cn.mirevo.link.model.proto.SwitchCorpResp;
import cn.mirevo.link.utils.OnlineTimeUtils;

import com.fasterxml.jackson.databind.JsonNode;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Date;
import java.util.UUID;
import java.util.function.Predicate;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The device link jobs, each run as a device runs it: over TCP against the running application.
 */
class DeviceLinkTest extends LinkTestBase {

    @Autowired
    StringRedisTemplate redis;
    @Autowired
    RedisSessionManager redisSessionManager;
    @Autowired
    EpochManager epochManager;
    /**
     * Name of the Redis set of online account ids, taken from configuration.
     */
    @Value("${spring.redis.key.weworkSet}")
    String onlineSet;

    /** An on/off-line event of this account and type (OnLineStatus value) on the ack topic. */
    private static Predicate<String> event(String weworkId, int type) {
        // The topic value is JSON whose body field is itself a JSON string, so it is parsed twice.
        // A value that fails to parse does not match. The tests wait for type 1 after sign-in, 0
        // after disconnect and 2 after a corp switch.
        return value -> {
            try {
                JsonNode body = JacksonUtils.getInstance().getObjectMapper()
                        .readTree(JacksonUtils.getInstance().getObjectMapper().readTree(value).path("body").asText());
                return weworkId.equals(body.path("weworkId").asText()) && body.path("type").asInt() == type;
            } catch (Exception e) {
                return false;
            }
        };
    }

    private void addOpLog(String requestId, String weworkId) {
        // Creates a row with status 1, cmd 1102 and command type MsgSend, so the ack and response
        // frames have a row to update.
        jdbc.update("INSERT INTO link_op_log (request_id, wework_id, cmd, command_type, status) VALUES (?, ?, 1102, 'MsgSend', 1)",
                requestId, weworkId);
    }

    /**
     * Sign-in answers _E and announces type 1. It leaves the session in SessionManager, the
     * account key and this node's hash entry in Redis, and the account in the online set. Closing
     * the socket announces type 0 and removes all of them, and a dated online-time key is then
     * written.
     */
    @Test
    void signInKeepsTheSessionAndAnnouncesItThenDisconnectTakesItBack() throws Exception {
        String wid = "dl-signin";
        addDevice(wid, 1L, "token-" + wid);
        try (Topic acks = new Topic(ackTopic)) {
            TestDevice device = new TestDevice(linkPort, true);
            assertEquals(ErrCode._E, device.signIn("corp", "token-" + wid).getErrorCode());
            acks.await(event(wid, 1));
            assertNotNull(SessionManager.getInstance().getSessionByWid(wid));
            assertNotNull(redis.opsForValue().get(redisSessionManager.redisKeyForWid(wid)));
            // The per-instance hash is named from this node's EpochInfo.
            assertTrue(redis.opsForHash().hasKey(redisSessionManager.redisKeyForInstance(epochManager.toEpochInfo()), wid));
            assertTrue(redis.opsForSet().isMember(onlineSet, wid));

            device.close();
            acks.await(event(wid, 0));
            // Removal from the online set is polled, because it can trail the offline event.
            eventually(false, () -> redis.opsForSet().isMember(onlineSet, wid));
            assertNull(SessionManager.getInstance().getSessionByWid(wid));
            assertNull(redis.opsForValue().get(redisSessionManager.redisKeyForWid(wid)));
            eventually(true, () -> redis.hasKey(OnlineTimeUtils.onlineTimeKey(new Date(), wid)));
        }
    }

    /**
     * An unknown token gets INVALID_TOKEN, and the server closes the channel within 6 seconds. A
     * sign-in that has a corp id but no token gets INVALID_REQUEST.
     */
    @Test
    void signInWithUnknownTokenOrWithoutTokenIsRefusedAndClosed() throws Exception {
        try (TestDevice device = new TestDevice(linkPort, false)) {
            assertEquals(ErrCode.INVALID_TOKEN, device.signIn("corp", "no-such-token").getErrorCode());
            assertTrue(device.closedWithin(6));
        }
        try (TestDevice device = new TestDevice(linkPort, false)) {
            device.send(1001, SignInRequest.newBuilder().setCorpId("corp").build());
            assertEquals(ErrCode.INVALID_REQUEST, SignInResponse.parseFrom(device.next(1001).body).getErrorCode());
        }
    }

    /**
     * A second sign-in with the same token succeeds. The first channel is closed within 5 seconds,
     * while the second stays open.
     */
    @Test
    void secondSignInOfTheSameAccountClosesTheFirst() throws Exception {
        try (TestDevice first = signedInDevice("dl-twice", 1L);
             TestDevice second = new TestDevice(linkPort, true)) {
            assertEquals(ErrCode._E, second.signIn("corp", "token-dl-twice").getErrorCode());
            assertTrue(first.closedWithin(5));
            assertFalse(second.closedWithin(1));
        }
    }

    @Test
    void signInAgainBeforeTheClosedChannelIsUnregisteredKeepsTheNewSession() throws Exception {
        // Registers on one embedded channel, closes it, registers again on a new channel, and only
        // then unregisters the old one. The newer session must survive, both in memory and in
        // Redis.
        String wid = "dl-late-unregister";
        WeworkDeviceExt device = new WeworkDeviceExt();
        device.setWeworkId(wid);
        device.setToken("token-" + wid);
        device.setBizId(1L);
        device.setSkynetVersionCode(1);
        SessionManager sessions = SessionManager.getInstance();
        EmbeddedChannel old = new EmbeddedChannel();
        sessions.register(device.getToken(), "corp", device, old);
        old.close();
        EmbeddedChannel now = new EmbeddedChannel();
        Session session = sessions.register(device.getToken(), "corp", device, now);
        sessions.unRegister(old);
        assertSame(session, sessions.getSessionByWid(wid));
        assertNotNull(redis.opsForValue().get(redisSessionManager.redisKeyForWid(wid)));
        // Unregisters the new channel so no session is left behind.
        sessions.unRegister(now);
    }

    @Test
    void sweepOfANodeKeepsASessionSignedInAgainElsewhereAndSwitchWithoutSessionIsQuiet() throws Exception {
        // Simulates another node: same ip, port 1. That node's hash still lists the account, while
        // the account's session points at port 2. clearRemainData for that node must keep the
        // session and the online-set entry. Once the keys are removed by hand, switchCorp on an
        // account with no session must not throw.
        String wid = "dl-moved";
        EpochInfo gone = epochManager.toEpochInfo();
        // Port 1 differs from the session's port 2, so the session counts as signed in elsewhere.
        gone.setPort(1);
        Session elsewhere = new Session();
        elsewhere.setWeworkId(wid);
        elsewhere.setIp(gone.getIp());
        elsewhere.setPort(2);
        elsewhere.setSignInDate(new Date(System.currentTimeMillis() - 1000));
        redisSessionManager.register(wid, elsewhere);
        redis.opsForHash().put(redisSessionManager.redisKeyForInstance(gone), wid, wid);
        redisSessionManager.clearRemainData(gone);
        assertNotNull(redis.opsForValue().get(redisSessionManager.redisKeyForWid(wid)));
        assertTrue(redis.opsForSet().isMember(onlineSet, wid));
        // Removes the session key and the set entry, so switchCorp below meets an account with no
        // session.
        redis.delete(redisSessionManager.redisKeyForWid(wid));
        redis.opsForSet().remove(onlineSet, wid);

        assertDoesNotThrow(() -> redisSessionManager.switchCorp(wid, "corp2"));
    }

    @Test
    void heartbeatIsAnsweredAndASilentDeviceIsPingedThenClosed() throws Exception {
        // The signed-in device's next 1003 frame must carry wwCommonMsgAck.
        try (TestDevice device = signedInDevice("dl-heartbeat", 1L)) {
            MessageAck pong = MessageAck.parseFrom(device.next(1003).body);
            assertEquals(Cmd.wwCommonMsgAck, pong.getCmd());
        }
        // A device that signs in and then stays silent gets a 1002 frame and is closed within 10
        // seconds.
        String wid = "dl-silent";
        addDevice(wid, 1L, "token-" + wid);
        try (TestDevice device = new TestDevice(linkPort, false)) {
            device.signIn("corp", "token-" + wid);
            device.next(1002);
            assertTrue(device.closedWithin(10));
        }
    }

    @Test
    void ackAndResponseOfACommandReachTheOpLogTheAckTopicAndTheQuota() throws Exception {
        // The day's MsgSend count is seeded at 5, and an op log row is added. The device's 1003
        // ack moves the row to status 2. A 1004 response with error 7 is itself acked with a 1003
        // frame, reaches the ack topic with its reason, moves the row to status 3 and raises the
        // count to 6.
        String wid = "dl-response";
        String requestId = UUID.randomUUID().toString();
        String quotaKey = DateFormatUtils.format(new Date(), "yyyy-MM-dd") + ":" + wid + ":MsgSend";
        redis.opsForHash().put(quotaKey, "count", "5");
        try (TestDevice device = signedInDevice(wid, 1L); Topic acks = new Topic(ackTopic)) {
            addOpLog(requestId, wid);
            device.send(1003, MessageAck.newBuilder().setRequestId(requestId).setCmd(Cmd.wwMsgSendText).build());
            awaitStatus(requestId, 2);

            device.send(1004, BaseResponse.newBuilder().setRequestId(requestId).setCmd(Cmd.wwMsgSendText)
                    .setErrorCode(7).setErrorReason("failed on device").build());
            // Frames for other requests are skipped until the ack for this requestId arrives.
            device.next(1003, f -> requestId.equals(parseAck(f).getRequestId()));
            acks.await(v -> v.contains(requestId) && v.contains("failed on device"));
            awaitStatus(requestId, 3);
            eventually("6", () -> redis.opsForHash().get(quotaKey, "count"));
        } finally {
            // Removes the seeded quota key even if an assertion failed.
            redis.delete(quotaKey);
        }
    }

    private static MessageAck parseAck(TestDevice.Frame frame) {
        // Wraps parse errors as unchecked, so the parse can run inside a frame predicate.
        try {
            return MessageAck.parseFrom(frame.body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void switchCorpIsAnsweredAndAnnounced() throws Exception {
        // A 1009 SwitchCorpReq is answered with _E. The Redis session's corpId becomes corp2, and
        // a type 2 event is announced.
        try (TestDevice device = signedInDevice("dl-switch", 1L); Topic acks = new Topic(ackTopic)) {
            device.send(1009, SwitchCorpReq.newBuilder().setNewCorpId("corp2").setSwitchTime(1L).build());
            assertEquals(ErrCode._E, SwitchCorpResp.parseFrom(device.next(1009).body).getErrorCode());
            assertEquals("corp2", redisSessionManager.getSessionByWid("dl-switch").getCorpId());
            acks.await(event("dl-switch", 2));
        }
    }

    @Test
    void banAccountResponseClosesTheChannel() throws Exception {
        try (TestDevice device = signedInDevice("dl-ban", 1L)) {
            // After a 1010 wwBanAccount response, the channel stays open for 2 seconds and then
            // closes within 4 more.
            device.send(1010, BaseResponse.newBuilder().setRequestId("ban-" + UUID.randomUUID()).setCmd(Cmd.wwBanAccount).build());
            assertFalse(device.closedWithin(2));
            assertTrue(device.closedWithin(4));
        }
    }

    @Test
    void framesBeforeSignInAndOfUnknownCmdAreDropped() throws Exception {
        // Before sign-in, a 1009 frame and one with unknown cmd 4242 are dropped: the channel
        // stays open and gets no reply. The first frame read after the later sign-in is its 1001
        // answer.
        try (TestDevice device = new TestDevice(linkPort, false)) {
            device.send(1009, SwitchCorpReq.newBuilder().setNewCorpId("corp2").build());
            device.send(4242, SwitchCorpReq.newBuilder().setNewCorpId("corp2").build());
            // The device is added only after those frames, and signing in on the same channel
            // still succeeds.
            addDevice("dl-drop", 1L, "token-dl-drop");
            assertFalse(device.closedWithin(1));
            device.send(1001, SignInRequest.newBuilder().setCorpId("corp").setToken("token-dl-drop").build());
            TestDevice.Frame first = device.nextAny();
            assertEquals(1001, first.cmd);
            assertEquals(ErrCode._E, SignInResponse.parseFrom(first.body).getErrorCode());
        }
    }
}
