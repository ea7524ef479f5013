/*
 * Drives the running application from outside through its HTTP operate and test endpoints, a
 * Dubbo-backed OperateService, direct calls on OpRuleConfig and InternalService, and data seeded
 * in MySQL, Redis and Kafka. Results are checked in the answers, on signed-in TestDevices, in
 * link_op_log rows and on the ack topic. Each test works on its own account names and mostly its
 * own biz ids, so tests do not read each other's data. Tests that change biz settings or op log
 * rows clear those rows first and again in a finally block, and the settings test reloads the
 * rules afterwards.
 */
package cn.mirevo.link;

import cn.mirevo.link.common.dto.system.SystemParamDto;
import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.common_dto.enums.LockCheckType;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.model.proto.BaseField;
import cn.mirevo.link.model.proto.CancelTaskReq;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.PullLogReq;
import cn.mirevo.link.service.InternalService;
import cn.mirevo.link.service.OperateService;
import cn.mirevo.link.service.config.OpRuleConfig;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Operate and test endpoints, cancelTask and banAccount over Dubbo, biz settings and platform events. */
class OperateTest extends LinkTestBase {

    /**
     * The OperateService bean registered under this qualifier, which the class comment describes
     * as reached over Dubbo.
     */
    @Qualifier("remoteOperateService")
    @Autowired
    OperateService remote;
    @Autowired
    OpRuleConfig opRuleConfig;
    @Autowired
    InternalService internalService;
    @Autowired
    StringRedisTemplate redis;
    @Autowired
    DataSource dataSource;
    @Autowired
    KafkaTemplate<String, String> kafka;
    @Value("${kafka.topic.wwPlatformEvent}")
    String eventTopic;

    /**
     * The body may be a map, which is sent as JSON, a MultiValueMap, which is sent as a form, a
     * raw String, or null. The answer is always read as an untyped Map.
     */
    private Map<String, Object> post(String path, Object body) {
        return http.postForObject(path, body, Map.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T data(Map<String, Object> response) {
        // Unchecked cast to whatever the caller assigns, so a wrong target type fails only later,
        // when an element is used.
        return (T) response.get("data");
    }

    private static Map<String, Object> base(String wid, long bizId) {
        // The fields every operate request carries. The corp id follows the same "corp-" + id rule
        // as signedInDevice, so it matches the signed-in device.
        return ImmutableMap.of("opPlatform", 1, "weworkId", wid, "corpId", "corp-" + wid, "bizId", bizId);
    }

    private static List<SystemParamDto> params(String... nameValues) {
        // Takes alternating names and values. Integer division drops an unpaired trailing name:
        // five strings give two parameters.
        SystemParamDto[] params = new SystemParamDto[nameValues.length / 2];
        for (int i = 0; i < params.length; i++) {
            params[i] = new SystemParamDto(nameValues[2 * i], nameValues[2 * i + 1]);
        }
        return Arrays.asList(params);
    }

    @Test
    void queriesAnswerFromRedisZooKeeperAndSessions() throws Exception {
        try (TestDevice device = signedInDevice("operate-st", 6000)) {
            List<Map<String, Object>> status = data(post("/operate/queryWeworksStatus",
                    ImmutableMap.of("bizId", 6000, "weworkIdList", Arrays.asList("operate-st", "operate-none"))));
            // Results come back in the order of weworkIdList, with the unknown account reported
            // offline.
            assertEquals(true, status.get(0).get("online"));
            assertEquals("corp-operate-st", status.get(0).get("corpId"));
            assertEquals(false, status.get(1).get("online"));
            // The same online account asked about under another biz is reported offline, so the
            // status lookup depends on the biz as well as the account.
            List<Map<String, Object>> otherBiz = data(post("/operate/queryWeworksStatus",
                    ImmutableMap.of("bizId", 6999, "weworkIdList", Collections.singletonList("operate-st"))));
            assertEquals(false, otherBiz.get(0).get("online"));

            List<Map<String, Object>> all = data(post("/operate/queryAllNodeInfos", null));
            // The node list must include this instance, identified by its internetPort equal to
            // linkPort. queryNodeInfos returns exactly one entry, and that entry is one of the
            // listed nodes.
            assertTrue(all.stream().anyMatch(n -> n.get("internetPort").equals(linkPort)), all.toString());
            List<Map<String, Object>> one = data(post("/operate/queryNodeInfos", null));
            assertEquals(1, one.size());
            assertTrue(all.contains(one.get(0)));

            // without the redirect mark of a forwarded call the session stays up
            assertEquals(0, post("/operate/downSession", "{\"weworkId\":\"operate-st\"}").get("code"));
            assertFalse(device.closedWithin(1));
            // A body that is not JSON gives code 500 inside a normal answer.
            assertEquals(500, post("/operate/downSession", "not a session").get("code"));
            assertEquals(0, post("/test/queryQueueSize", null).get("code"));
        }
    }

    @Test
    void commandsReachTheDevice() throws Exception {
        // rows of earlier runs would be sent again while the account is online
        jdbc.update("DELETE FROM link_op_log WHERE wework_id = 'operate-cmd'");
        try (TestDevice device = signedInDevice("operate-cmd", 6000)) {
            MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
            // Values are stringified so that the common fields travel as form parameters.
            base("operate-cmd", 6000).forEach((k, v) -> form.add(k, String.valueOf(v)));
            form.add("dateFrom", "2026/12/01 08:00:00");
            form.add("type", "1");
            Map<String, Object> answer = post("/operate/pullLog", form);
            PullLogReq pull = PullLogReq.parseFrom(device.next(Cmd.wwPullLog_VALUE).body);
            assertEquals(answer.get("requestId"), pull.getRequestId());
            // The expected value is parsed in the JVM's default time zone, so the server must read
            // dateFrom in the same zone for the millisecond values to match.
            assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2026/12/01 08:00:00").getTime(), pull.getDateFrom());
            // dateTo was never sent and arrives as 0.
            assertEquals(0, pull.getDateTo());
            assertEquals(1, pull.getType());

            // The same form is reused, so cancelTasks also receives the base fields and the
            // earlier dateFrom and type. The repeated requestIds keep their order, r1 then r2.
            form.add("requestIds", "r1");
            form.add("requestIds", "r2");
            answer = post("/operate/cancelTasks", form);
            CancelTaskReq cancel = CancelTaskReq.parseFrom(device.next(Cmd.wwCancelTask_VALUE).body);
            assertEquals(answer.get("requestId"), cancel.getRequestId());
            assertEquals(Arrays.asList("r1", "r2"), cancel.getCancelRequestIdsList());

            // Jackson turns the common-field map into the request object the remote service takes.
            BaseRequest ban = new ObjectMapper().convertValue(base("operate-cmd", 6000), BaseRequest.class);
            BaseResponse banAnswer = remote.banAccount(ban);
            // The ban is checked on the device side: the command body parses as a BaseField
            // carrying the requestId the service returned and the account's corp id.
            BaseField field = BaseField.parseFrom(device.next(Cmd.wwBanAccount_VALUE).body);
            assertEquals(banAnswer.getRequestId(), field.getRequestId());
            assertEquals(Cmd.wwBanAccount, field.getCmd());
            assertEquals("corp-operate-cmd", field.getCorpId());
        }
    }

    @Test
    void kicksCloseTheConnection() throws Exception {
        try (TestDevice a = signedInDevice("operate-k1", 6000); TestDevice b = signedInDevice("operate-k2", 6000);
             TestDevice c = signedInDevice("operate-k3", 6000)) {
            // Kicking an online account answers 0, and its connection must close within 5 s. An
            // account with no session answers 400.
            assertEquals(0, post("/operate/kickOffline", base("operate-k1", 6000)).get("code"));
            assertTrue(a.closedWithin(5));
            assertEquals(400, post("/operate/kickOffline", base("operate-none", 6000)).get("code"));

            // The batch does not fail as a whole: only the unknown id is listed in dealWithError,
            // while operate-k2 is still disconnected.
            Map<String, List<String>> batch = data(post("/operate/kickOfflineBatch", ImmutableMap.of("opPlatform", 1,
                    "bizId", 6000, "corpId", "c", "weworkIds", Arrays.asList("operate-k2", "operate-none"))));
            assertEquals(Collections.singletonList("operate-none"), batch.get("dealWithError"));
            assertTrue(b.closedWithin(5));

            // Sent with no body and no account, it closes the remaining session on this instance.
            assertEquals(0, post("/operate/kickOfflineInThisInstance", null).get("code"));
            assertTrue(c.closedWithin(5));
        }
    }

    @Test
    void ruleDataIsReadAndRaisedInRedis() {
        String wid = "operate-rd";
        // The daily counter key is the current date, the account and the op name. It and the
        // per-account key are both deleted so the account starts with no usage data.
        String key = DateFormatUtils.format(new Date(), "yyyy-MM-dd") + ":" + wid + ":ContactAddFriend";
        redis.delete(Arrays.asList(key, wid + ":ContactAddFriend"));
        Map<String, Object> query = ImmutableMap.of("bizId", 6000, "weworkIds", Collections.singletonList(wid), "opType", "OP_ADD_FRIEND");
        Map<String, Object> left = data(post("/operate/queryRuleData", query));
        // With no data in Redis, the amount left for OP_ADD_FRIEND is 200.
        assertEquals(200, ((Map<?, ?>) left.get("weworkOpLeftMap")).get(wid));

        // a fresh key starts with the whole new total left
        Map<String, Object> modify = ImmutableMap.of("bizId", 6000, "weworkId", wid, "opType", "OP_ADD_FRIEND", "newTotal", 250);
        assertEquals(0, post("/operate/modifyWeworkOpRuleData", modify).get("code"));
        Map<String, Object> limit = data(post("/operate/queryRuleLimitData", query));
        assertEquals(250, ((Map<?, ?>) limit.get("weworkOpLeftMap")).get(wid));

        // raising keeps what was used: 10 used of 250, raised to 300, leaves 290
        redis.opsForHash().put(key, "count", "240");
        // Set so that queryWeworkOpRuleData has a lastOpTime to report as lastOpDate.
        redis.opsForHash().put(wid + ":ContactAddFriend", "lastOpTime", "1700000000000");
        assertEquals(0, post("/operate/modifyWeworkOpRuleData", ImmutableMap.of("bizId", 6000, "weworkId", wid,
                "opType", "OP_ADD_FRIEND", "newTotal", 300)).get("code"));
        // Worked through: the total was 250 and count was set to 240, so 10 were used. Raising the
        // total to 300 gives 300 - 10 = 290 left.
        Map<String, Map<String, Object>> dto = data(post("/operate/queryWeworkOpRuleData", query));
        assertEquals(ImmutableMap.of("leftCount", 290, "total", 300, "lastOpDate", "2023-11-14T22:13:20.000+0000"), dto.get("weworkId2Dto").get(wid));

        // Sending 250 again, below the stored total of 300, answers 401.
        assertEquals(401, post("/operate/modifyWeworkOpRuleData", modify).get("code"));
        redis.opsForHash().delete(key, "total");
        // With the total field removed from the daily hash, a modify answers 511.
        assertEquals(511, post("/operate/modifyWeworkOpRuleData", ImmutableMap.of("bizId", 6000, "weworkId", wid,
                "opType", "OP_ADD_FRIEND", "newTotal", 400)).get("code"));
    }

    @Test
    void badBodiesAnswer400AndOtherFailures500() {
        HttpHeaders json = new HttpHeaders();
        json.setContentType(MediaType.APPLICATION_JSON);
        // A JSON content type with a body that does not parse gives HTTP status 400. The same
        // endpoint given a text/plain body gives HTTP status 500.
        assertEquals(400, http.postForEntity("/operate/queryRuleData", new HttpEntity<>("not json", json), Map.class)
                .getStatusCodeValue());
        HttpHeaders text = new HttpHeaders();
        text.setContentType(MediaType.TEXT_PLAIN);
        assertEquals(500, http.postForEntity("/operate/queryRuleData", new HttpEntity<>("{}", text), Map.class)
                .getStatusCodeValue());
    }

    @Test
    void settingsBecomeRulesAndSleepWindowsAtStart() throws Exception {
        // Clears rows left by an aborted run, so init reads only the rows inserted below.
        jdbc.update("DELETE FROM setting WHERE biz_id IN (6004, 6005)");
        String[][] rows = {{"6004", "everyDayAddFriendsUpperLimit", "50"}, {"6004", "maxAddFriendsInterval", "30"},
                {"6004", "minAddFriendsInterval", "5"}, {"6004", "minGroupSendMessageInterval", "3"},
                {"6004", "systemRestEnabled", "1"}, {"6004", "minSystemRestTime", "22:30"},
                {"6004", "maxSystemRestTime", "07:15:30"}, {"6005", "systemRestEnabled", "0"},
                {"6005", "minSystemRestTime", "22:00"}, {"6005", "maxSystemRestTime", "06:00"}};
        for (String[] row : rows) {
            // The cast spreads the three strings as separate bind values. Without it, the array
            // would be passed as a single argument.
            jdbc.update("INSERT INTO setting (biz_id, param_name, param_value) VALUES (?, ?, ?)", (Object[]) row);
        }
        try {
            // Reloads the rules from the setting table so the rows just inserted take effect.
            opRuleConfig.init();
            Map<String, Map<String, List<Map<String, Object>>>> rules = data(post("/test/queryBizConfig", 6004L));
            Map<String, Object> addFriend = rules.get("ContactAddFriend").get("rules").get(0);
            // everyDayAddFriendsUpperLimit, maxAddFriendsInterval and minAddFriendsInterval become
            // limit, fixedUp and fixedLow.
            assertEquals(Arrays.asList(50, 30, 5), Arrays.asList(addFriend.get("limit"), addFriend.get("fixedUp"), addFriend.get("fixedLow")));
            assertEquals(3, rules.get("MsgSend").get("rules").get(0).get("fixedLow"));
            // a biz with settings starts from no rules, not from the defaults
            assertEquals(0, rules.get("ContactAcceptFriend").get("rules").get(0).get("limit"));
            // Times become seconds of the day. 22:30 is 22*3600 + 30*60 = 81000, and 07:15:30 is
            // 7*3600 + 15*60 + 30 = 26130.
            assertEquals(ImmutableMap.of("sleepEnable", true, "minTime", 81000, "maxTime", 26130),
                    data(post("/test/queryBizSleepConfig", 6004L)));
            // times of a disabled window are not read
            assertEquals(ImmutableMap.of("sleepEnable", false, "minTime", 0, "maxTime", 0),
                    data(post("/test/queryBizSleepConfig", 6005L)));
            // A biz with no settings rows has no sleep configuration at all: the answer is null,
            // not a disabled window.
            assertNull(data(post("/test/queryBizSleepConfig", 6006L)));
        } finally {
            jdbc.update("DELETE FROM setting WHERE biz_id IN (6004, 6005)");
            // Restores the rules from the now-cleaned table so later tests do not see biz 6004 or
            // 6005 configured.
            opRuleConfig.loadBizOpRuleConfig();
        }
    }

    @Test
    void platformEventSetsRulesAndASendInTheSleepWindowIsCancelled() throws Exception {
        long biz = 6002;
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH:mm:ss");
        LocalTime now = LocalTime.now();
        // The window runs from an hour before now to an hour after, so the send below falls inside
        // it. Near midnight the window crosses midnight, which sleepWindowsMayCrossMidnight shows
        // is handled.
        String min = now.minusHours(1).format(hms);
        ObjectMapper mapper = new ObjectMapper();
        String content = mapper.writeValueAsString(ImmutableMap.of("bizId", biz, "params", params(
                "systemRestEnabled", "1", "minSystemRestTime", min, "maxSystemRestTime", now.plusHours(1).format(hms),
                "everyDayAddFriendsUpperLimit", "77", "minGroupSendMessageInterval", "1", "maxGroupSendMessageInterval", "1")));
        String event = mapper.writeValueAsString(ImmutableMap.of("type", 1, "content", content));
        // The applied event is recognised by the window start in seconds of the day, the form
        // queryBizSleepConfig returns.
        int minTime = LocalTime.parse(min).toSecondOfDay();
        try (TestDevice device = signedInDevice("operate-ev", biz); Topic acks = new Topic(ackTopic)) {
            // the consumer starts polling 40 s after start; the event is sent again until it is seen
            long end = System.currentTimeMillis() + 90_000;
            Map<String, Object> sleep = data(post("/test/queryBizSleepConfig", biz));
            // Each pass sends the event again and then waits 3 s. The loop ends once the new
            // window is visible, or fails when the 90 s budget runs out.
            while (sleep == null || !sleep.get("minTime").equals(minTime)) {
                assertTrue(System.currentTimeMillis() < end, "platform event not applied");
                kafka.send(eventTopic, event);
                TimeUnit.SECONDS.sleep(3);
                sleep = data(post("/test/queryBizSleepConfig", biz));
            }
            assertEquals(true, sleep.get("sleepEnable"));
            Map<String, Map<String, List<Map<String, Object>>>> rules = data(post("/test/queryBizConfig", biz));
            assertEquals(77, rules.get("ContactAddFriend").get("rules").get(0).get("limit"));

            Map<String, Object> send = new HashMap<>(base("operate-ev", biz));
            send.putAll(ImmutableMap.of("control", true, "targetId", "t1", "textContent", "hi"));
            // The send is accepted with code 0. The cancellation shows up only as an ack with code
            // 514 for its requestId, the code checkBizSleep returns inside the window.
            Map<String, Object> accepted = post("/message/sendText", send);
            assertEquals(0, accepted.get("code"), accepted.toString());
            String requestId = (String) accepted.get("requestId");
            acks.await(v -> v.contains(requestId) && v.contains("\"code\":514"));
        }
    }

    @Test
    void sleepWindowsMayCrossMidnight() throws Exception {
        long biz = 6003;
        jdbc.update("DELETE FROM link_op_log WHERE wework_id = 'operate-sl'");
        // All three rows use today's date, so only the time of day decides whether each falls
        // inside the window.
        String day = LocalDateTime.now().toLocalDate().toString();
        LinkOpLog late = opLog(biz, day + " 23:30:00");
        LinkOpLog early = opLog(biz, day + " 03:00:00");
        LinkOpLog noon = opLog(biz, day + " 12:00:00");
        try {
            // 22:00 to 08:00 crosses midnight: 23:30 and 03:00 fall inside and answer 514, while
            // 12:00 falls outside and gives null.
            opRuleConfig.freshBizSleepConfig(biz, params("systemRestEnabled", "1", "minSystemRestTime", "22:00", "maxSystemRestTime", "08:00"));
            assertEquals(514, internalService.checkBizSleep(late).getCode());
            assertEquals(514, internalService.checkBizSleep(early).getCode());
            assertNull(internalService.checkBizSleep(noon));
            // Only the times are sent here, yet noon is now inside the window, so the earlier
            // enabled flag stays in force when it is not given.
            opRuleConfig.freshBizSleepConfig(biz, params("minSystemRestTime", "12:00", "maxSystemRestTime", "13:00"));
            assertEquals(514, internalService.checkBizSleep(noon).getCode());
            assertNull(internalService.checkBizSleep(late));
            // Turning the window off clears the 12:00 to 13:00 window that had just matched.
            opRuleConfig.freshBizSleepConfig(biz, params("systemRestEnabled", "0"));
            assertNull(internalService.checkBizSleep(noon));
        } finally {
            jdbc.update("DELETE FROM link_op_log WHERE wework_id = 'operate-sl'");
        }
    }

    /** A cancelled op log row (no loop picks it up) of account operate-sl at the given time. */
    private LinkOpLog opLog(long biz, String estOpDate) {
        // The time is part of the request id so the three rows stay distinct. Only id and
        // requestId are set on the object; est_op_date exists only in the row.
        String requestId = "operate-sl-" + estOpDate;
        jdbc.update("INSERT INTO link_op_log (request_id, wework_id, biz_id, cmd, command_type, status, est_op_date) "
                + "VALUES (?, 'operate-sl', ?, 1102, 'MsgSend', 5, ?)", requestId, biz, estOpDate);
        LinkOpLog log = new LinkOpLog();
        log.setId(jdbc.queryForObject("SELECT id FROM link_op_log WHERE request_id = ?", Long.class, requestId));
        log.setRequestId(requestId);
        return log;
    }

    @Test
    void cancelTaskCancelsWaitingRowsUnderTheBatchPushLock() throws Exception {
        String wid = "operate-ct";
        jdbc.update("DELETE FROM link_op_log WHERE wework_id = ?", wid);
        // Rows are waiting (status 0) and are due minutes from now, so none is due while the test
        // runs.
        String insert = "INSERT INTO link_op_log (request_id, wework_id, biz_id, channel, cmd, command_type, type, fk_id, "
                + "status, est_op_date) VALUES (?, ?, 6100, 0, 1102, 'MsgSend', 1, ?, 0, NOW() + INTERVAL ? MINUTE)";
        // Two rows belong to task 6101 and one to task 6102, all for the same account.
        jdbc.update(insert, "operate-ct-1", wid, 6101, 60);
        jdbc.update(insert, "operate-ct-2", wid, 6101, 61);
        jdbc.update(insert, "operate-ct-3", wid, 6102, 120);
        try (Topic acks = new Topic(ackTopic); Connection hold = dataSource.getConnection()) {
            // holding the task's rows keeps the first cancel inside its locks
            hold.setAutoCommit(false);
            // These row locks, held in an open transaction, block the first cancel after it has
            // taken its batch-push lock on the account.
            hold.createStatement().executeQuery("SELECT id FROM link_op_log WHERE fk_id = 6101 FOR UPDATE");
            CompletableFuture<BaseResponse> first = CompletableFuture.supplyAsync(() -> remote.cancelTask(6101L, LinkOpType.BATCHPUSH));
            long end = System.currentTimeMillis() + 4000;
            // Waits up to 4 s for the first cancel's lock to become visible. Until then the second
            // cancel could run before the first and would not meet the lock.
            while (!internalService.checkLock(wid, LockCheckType.BATCH_PUSH_WID)) {
                assertTrue(System.currentTimeMillis() < end, "first cancel took no lock that checkLock sees");
                TimeUnit.MILLISECONDS.sleep(20);
            }
            // A second cancel of the same task while the first is still running answers 512.
            assertEquals(512, remote.cancelTask(6101L, LinkOpType.BATCHPUSH).getCode());
            // Rolling back releases the row locks, so the first cancel can finish and answer 0.
            hold.rollback();
            assertEquals(0, first.get(10, TimeUnit.SECONDS).getCode());

            // Each cancelled row of task 6101 gets an ack with code 515.
            acks.await(v -> v.contains("operate-ct-1") && v.contains("\"code\":515"));
            acks.await(v -> v.contains("operate-ct-2") && v.contains("\"code\":515"));
            // Ordered by request id: ct-1 and ct-2 are cancelled (status 5), and ct-3 of the other
            // task stays waiting (0).
            assertEquals(Arrays.asList(5, 5, 0), jdbc.queryForList(
                    "SELECT status FROM link_op_log WHERE wework_id = ? ORDER BY request_id", Integer.class, wid));
            // the other task's row moves up to the account's next slot
            Timestamp moved = jdbc.queryForObject("SELECT est_op_date FROM link_op_log WHERE request_id = 'operate-ct-3'", Timestamp.class);
            // ct-3 was inserted 120 minutes ahead and must now be due within a minute.
            assertTrue(moved.getTime() < System.currentTimeMillis() + 60_000, moved.toString());
            // A task with no rows answers 401.
            assertEquals(401, remote.cancelTask(6199L, LinkOpType.BATCHPUSH).getCode());
        } finally {
            jdbc.update("DELETE FROM link_op_log WHERE wework_id = ?", wid);
        }
    }
}
