/*
 * End-to-end tests that send commands to a device signed in on the link port, either by HTTP POST
 * or through the remote services, and then read the resulting frames back off that device. The
 * class keeps one instance for all tests. This lets the shared device for cmds-cmd in biz 5005 and
 * the ack topic reader be opened once before all tests and closed after them. Each command case
 * follows the same steps: body() builds the JSON, the test sends it and takes the requestId from
 * the answer, received() finds the matching 1005 frame, and the frame is compared with an expected
 * protobuf whose baseField is rebuilt from that requestId. The remaining tests each use their own
 * account and biz id. They set limits through OpRuleConfig and delete Redis quota keys first, so
 * counts left from earlier runs cannot shift the results.
 */
package cn.mirevo.link;

import cn.mirevo.link.common.dto.system.SystemParamDto;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.model.proto.AcceptFriendReq;
import cn.mirevo.link.model.proto.AcceptWxFriendReq;
import cn.mirevo.link.model.proto.AddFriendByCon;
import cn.mirevo.link.model.proto.AddFriendByPhoneReq;
import cn.mirevo.link.model.proto.AddFriendByWxReq;
import cn.mirevo.link.model.proto.AddUnilateralFriend;
import cn.mirevo.link.model.proto.BaseField;
import cn.mirevo.link.model.proto.ClearBubbleReq;
import cn.mirevo.link.model.proto.ClickLoadResourceReq;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.ConTopReq;
import cn.mirevo.link.model.proto.ContactDeleteReq;
import cn.mirevo.link.model.proto.CreateConversationReq;
import cn.mirevo.link.model.proto.CreateRoomAndRename;
import cn.mirevo.link.model.proto.ExitConversationReq;
import cn.mirevo.link.model.proto.InviteConfirmReq;
import cn.mirevo.link.model.proto.JoinInConversationReq;
import cn.mirevo.link.model.proto.KickFromConversationReq;
import cn.mirevo.link.model.proto.MessageAck;
import cn.mirevo.link.model.proto.MsgRevokeReq;
import cn.mirevo.link.model.proto.PublishNoticeReq;
import cn.mirevo.link.model.proto.RenameConversationReq;
import cn.mirevo.link.model.proto.SendAtReq;
import cn.mirevo.link.model.proto.SendChatroomCardReq;
import cn.mirevo.link.model.proto.SendFileReq;
import cn.mirevo.link.model.proto.SendImgReq;
import cn.mirevo.link.model.proto.SendPersonCardReq;
import cn.mirevo.link.model.proto.SendRelayReq;
import cn.mirevo.link.model.proto.SendTextReq;
import cn.mirevo.link.model.proto.SendUrlLinkCardReq;
import cn.mirevo.link.model.proto.SendVideoReq;
import cn.mirevo.link.model.proto.SendVoiceReq;
import cn.mirevo.link.model.proto.SetAdminReq;
import cn.mirevo.link.model.proto.SetContactRemarkAndDescReq;
import cn.mirevo.link.model.proto.SetNotDisturbReq;
import cn.mirevo.link.model.proto.SetOwnerReq;
import cn.mirevo.link.model.proto.UnknownRequest;
import cn.mirevo.link.model.proto.UploadQrCodeReq;
import cn.mirevo.link.model.proto.UploadTagsReq;
import cn.mirevo.link.service.ContactService;
import cn.mirevo.link.service.MessageService;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.push.request.BaseSendReq;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * HTTP and Dubbo commands reach a signed-in device as 1005 frames, directly or through the rate rules.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CommandsToDeviceTest extends LinkTestBase {

    /**
     * Business id of the shared device. The other tests use 5006 to 5009, so the rules and quotas
     * they set stay apart from this one.
     */
    private static final long BIZ = 5005L;
    /**
     * Account of the shared device signed in by signIn().
     */
    private static final String WID = "cmds-cmd";
    /**
     * Deadline written into every request body and expected back in each frame's BaseField. It is
     * fixed once when the class loads, 86,400,000 ms (one day) ahead, so both sides compare equal.
     */
    private static final long DEADLINE = System.currentTimeMillis() + 86_400_000L;
    /**
     * Fields of a minimal text send. body() puts a comma before whatever fields it gets, so this
     * string must not start with one.
     */
    private static final String TEXT = "\"targetId\":\"t1\",\"type\":1,\"textContent\":\"hi\"";
    /**
     * Reads the same JSON bodies into request objects for the remote service calls.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Chosen by qualifier, so these calls go through the remote service path rather than the HTTP
     * endpoints.
     */
    @Autowired
    @Qualifier("remoteContactService")
    ContactService contactService;
    @Autowired
    @Qualifier("remoteMessageService")
    MessageService messageService;
    /**
     * Written by rules() to give a biz the limits a test needs.
     */
    @Autowired
    OpRuleConfig opRuleConfig;
    /**
     * Used to delete and seed the dated quota hashes.
     */
    @Autowired
    StringRedisTemplate redis;
    /**
     * Polled to learn when a closed device is seen as offline.
     */
    @Autowired
    RedisSessionManager sessions;

    /**
     * Shared by all command cases. Frames belonging to other requests can still arrive on it,
     * which is why received() filters by requestId.
     */
    private TestDevice device;
    /**
     * Opened once so that every case can wait for its own response on the ack topic.
     */
    private Topic acks;

    @BeforeAll
    void signIn() throws Exception {
        device = signedInDevice(WID, BIZ);
        acks = new Topic(ackTopic);
    }

    @AfterAll
    void close() throws Exception {
        device.close();
        acks.close();
    }

    /**
     * Each case holds four things: the HTTP path (or a dubbo: name), the request's JSON fields,
     * the Cmd expected in the frame, and the protobuf the device should get apart from its
     * baseField. Several JSON names differ from the proto names. For example, chatRoomId arrives
     * as targetId, setAdmin's targetIds arrive as roomManagerIds, and open arrives as isOpen, so
     * each expectation pins that mapping.
     */
    static Stream<Arguments> commands() {
        // The first case appends quoteMsgRequestId to TEXT. The text fields and the quote then
        // reach the device together as one SendTextReq.
        return Stream.of(
                cmd("/message/sendText", TEXT + ",\"quoteMsgRequestId\":\"q1\"", Cmd.wwMsgSendText, SendTextReq.newBuilder()
                        .setTargetId("t1").setType(1).setTextContent("hi").setQuoteMsgRequestId("q1").build()),
                cmd("/message/sendImg", "\"targetId\":\"t1\",\"imgUrl\":\"http://i\"", Cmd.wwMsgSendImg,
                        SendImgReq.newBuilder().setTargetId("t1").setImgUrl("http://i").build()),
                cmd("/message/sendVoice", "\"targetId\":\"t1\",\"voiceUrl\":\"http://v\",\"voiceTime\":3", Cmd.wwMsgSendVoice,
                        SendVoiceReq.newBuilder().setTargetId("t1").setVoiceUrl("http://v").setVoiceTime(3).build()),
                cmd("/message/sendVideo", "\"targetId\":\"t1\",\"videoUrl\":\"http://m\"", Cmd.wwMsgSendVideo,
                        SendVideoReq.newBuilder().setTargetId("t1").setVideoUrl("http://m").build()),
                cmd("/message/sendFile", "\"targetId\":\"t1\",\"fileUrl\":\"http://f\",\"title\":\"f\"", Cmd.wwMsgSendFile,
                        SendFileReq.newBuilder().setTargetId("t1").setFileUrl("http://f").setTitle("f").build()),
                cmd("/message/sendAt", "\"targetId\":\"t1\",\"type\":1,\"atIds\":[\"a\",\"b\"],\"textContent\":\"hey\"",
                        Cmd.wwMsgSendAt, SendAtReq.newBuilder().setTargetId("t1").setType(1)
                                .addAtIds("a").addAtIds("b").setTextContent("hey").build()),
                cmd("/message/sendRelay", "\"targetId\":\"t1\",\"msgId\":\"m1\",\"msgType\":2", Cmd.wwMsgRelay,
                        SendRelayReq.newBuilder().setTargetId("t1").setMsgId("m1").setMsgType(2).build()),
                cmd("/message/sendChatroomCard", "\"targetId\":\"t1\",\"chatRoomId\":\"r1\"", Cmd.wwMsgSendRoomCard,
                        SendChatroomCardReq.newBuilder().setTargetId("t1").setChatRoomId("r1").build()),
                cmd("/message/sendPersonCard", "\"targetId\":\"t1\",\"personId\":\"p1\"", Cmd.wwMsgSendPersonCard,
                        SendPersonCardReq.newBuilder().setTargetId("t1").setPersonId("p1").build()),
                cmd("/message/sendUrlLinkCard", "\"targetId\":\"t1\",\"url\":\"http://u\",\"iconUrl\":\"http://c\","
                        + "\"title\":\"t\",\"desc\":\"d\"", Cmd.wwMsgSendLink, SendUrlLinkCardReq.newBuilder().setTargetId("t1")
                        .setUrl("http://u").setIconUrl("http://c").setTitle("t").setDesc("d").build()),
                cmd("/message/clickLoadResource", "\"msgRequestId\":\"m1\"", Cmd.wwClickLoadResource,
                        ClickLoadResourceReq.newBuilder().setMsgRequestId("m1").build()),
                cmd("/message/revokeMsg", "\"targetId\":\"t1\",\"msgRequestId\":\"m1\"", Cmd.wwMsgRevoke,
                        MsgRevokeReq.newBuilder().setTargetId("t1").setMsgRequestId("m1").build()),
                cmd("/message/clearBubble", "\"targetId\":\"t1\",\"type\":1", Cmd.wwMsgClearBubble,
                        ClearBubbleReq.newBuilder().setTargetId("t1").setType(1).build()),
                cmd("/message/conTop", "\"targetId\":\"t1\",\"isTop\":1", Cmd.wwConTop,
                        ConTopReq.newBuilder().setTargetId("t1").setIsTop(1).build()),
                cmd("/contact/addFriendByPhone", "\"phoneNum\":\"139\",\"applyContent\":\"hello\"", Cmd.wwContactAddFriendByPhone,
                        AddFriendByPhoneReq.newBuilder().setPhoneNum("139").setApplyContent("hello").build()),
                cmd("dubbo:addFriendByWx", "\"wxId\":\"w1\",\"applyContent\":\"hello\"", Cmd.wwContactAddFriendByWx,
                        AddFriendByWxReq.newBuilder().setWxId("w1").setApplyContent("hello").build()),
                cmd("/contact/addFriendByCon", "\"conId\":\"r1\",\"wxId\":\"w1\",\"applyContent\":\"hello\"",
                        Cmd.wwContactAddFriendByCon, AddFriendByCon.newBuilder().setConId("r1").setWxId("w1")
                                .setApplyContent("hello").build()),
                cmd("/contact/acceptFriend", "\"targetId\":\"t1\"", Cmd.wwContactAcceptFriend,
                        AcceptFriendReq.newBuilder().setTargetId("t1").build()),
                cmd("/contact/delContact", "\"targetId\":\"t1\"", Cmd.wwContactDelete,
                        ContactDeleteReq.newBuilder().setTargetId("t1").build()),
                cmd("/contact/modifyContactRemarkAndDesc", "\"targetId\":\"t1\",\"remark\":\"r\",\"description\":\"d\"",
                        Cmd.wwContactModifyRemark, SetContactRemarkAndDescReq.newBuilder().setTargetId("t1")
                                .setRemark("r").setDescription("d").build()),
                cmd("/contact/pullTags", "\"targetId\":\"t1\"", Cmd.wwContactSyncLabel,
                        UploadTagsReq.newBuilder().setTargetId("t1").build()),
                cmd("/contact/addUnilateralFriend", "\"targetId\":\"t1\"", Cmd.wwContactAddUnilateralFriend,
                        AddUnilateralFriend.newBuilder().setTargetId("t1").build()),
                cmd("/contact/acceptWxFriend", "\"url\":\"http://a\",\"robotWechatId\":\"w0\",\"friendWechatId\":\"w1\"",
                        Cmd.wwContactAcceptWxFriend, AcceptWxFriendReq.newBuilder().setUrl("http://a")
                                .setRobotWeChatId("w0").setFriendWeChatId("w1").build()),
                cmd("/conversation/createConversation", "\"targetIds\":[\"a\",\"b\"]", Cmd.wwConCreate,
                        CreateConversationReq.newBuilder().addTargetIds("a").addTargetIds("b").build()),
                cmd("/conversation/exitChatroom", "\"chatRoomId\":\"r1\"", Cmd.wwConExit,
                        ExitConversationReq.newBuilder().setTargetId("r1").build()),
                cmd("/conversation/joinInChatroom", "\"chatRoomId\":\"r1\",\"targetIds\":[\"a\"]", Cmd.wwConAddMembers,
                        JoinInConversationReq.newBuilder().setTargetId("r1").addTargetIds("a").build()),
                cmd("/conversation/kickFromChatroom", "\"chatRoomId\":\"r1\",\"targetIds\":[\"a\"]", Cmd.wwConRemoveMembers,
                        KickFromConversationReq.newBuilder().setTargetId("r1").addTargetIds("a").build()),
                cmd("/conversation/publishNotice", "\"chatRoomId\":\"r1\",\"roomNotice\":\"n\"", Cmd.wwConSendNotice,
                        PublishNoticeReq.newBuilder().setTargetId("r1").setRoomNotice("n").build()),
                cmd("/conversation/renameChatroom", "\"chatRoomId\":\"r1\",\"newRoomName\":\"n\"", Cmd.wwConModifyName,
                        RenameConversationReq.newBuilder().setTargetId("r1").setNewRoomName("n").build()),
                cmd("/conversation/setAdmin", "\"chatRoomId\":\"r1\",\"targetIds\":[\"a\"],\"setType\":1", Cmd.wwConSetSubAdmin,
                        SetAdminReq.newBuilder().setTargetId("r1").addRoomManagerIds("a").setSetType(1).build()),
                cmd("/conversation/setInviteConfirm", "\"chatRoomId\":\"r1\",\"open\":true", Cmd.wwConToggleInviteConfirm,
                        InviteConfirmReq.newBuilder().setTargetId("r1").setIsOpen(true).build()),
                cmd("/conversation/setNotDisturb", "\"chatRoomId\":\"r1\",\"open\":true", Cmd.wwConNotify,
                        SetNotDisturbReq.newBuilder().setTargetId("r1").setIsOpen(true).build()),
                cmd("/conversation/setOwner", "\"chatRoomId\":\"r1\",\"newOwnerTargetId\":\"a\"", Cmd.wwConSetOwner,
                        SetOwnerReq.newBuilder().setTargetId("r1").setNewOwner("a").build()),
                cmd("/conversation/pullQrCode", "\"chatRoomId\":\"r1\"", Cmd.wwConQrcodeUpload,
                        UploadQrCodeReq.newBuilder().setTargetId("r1").build()),
                cmd("/conversation/createRoomAndRename", "\"roomName\":\"n\",\"targetIds\":[\"a\",\"b\"]",
                        Cmd.wwConCreateAndRename, CreateRoomAndRename.newBuilder().setRoomName("n")
                                .addTargetIds("a").addTargetIds("b").build()));
    }

    /**
     * Packs one case in the order the parameterized test takes its arguments.
     */
    private static Arguments cmd(String path, String fields, Cmd cmd, Message expected) {
        return Arguments.of(path, fields, cmd, expected);
    }

    /**
     * The display name is the path, so a failing case is reported by its endpoint.
     */
    @ParameterizedTest(name = "{0}")
    @MethodSource("commands")
    void directCommandReachesDeviceAndItsResponseTheAckTopic(String path, String fields, Cmd cmd, Message expected)
            throws Exception {
        // control is false, so the command is sent straight away instead of going through the rate
        // rules.
        String json = body(WID, BIZ, false, fields);
        // Paths that start with "/" are posted over HTTP. The only other case,
        // dubbo:addFriendByWx, maps the same JSON onto the service's own AddFriendByWxReq and
        // calls the remote ContactService.
        BaseResponse<?> answer = path.startsWith("/") ? post(path, json)
                : contactService.addFriendByWx(JSON.readValue(json,
                cn.mirevo.link.service.contact.request.AddFriendByWxReq.class));
        // Code 0 means the command was accepted; the answer's message is shown if it fails.
        assertEquals(0, answer.getCode(), answer.getMsg());
        String requestId = answer.getRequestId();
        // Waits for the 1005 frame whose BaseField carries this requestId and parses it as the
        // expected type.
        Message got = received(device, requestId, expected);
        // The BaseField the server should build from four values: the returned requestId, the
        // case's Cmd, the corpId as body() writes it ("corp-" plus the account), and the DEADLINE
        // sent in the body.
        BaseField base = BaseField.newBuilder().setRequestId(requestId).setCmd(cmd).setCorpId("corp-" + WID)
                .setDeadline(DEADLINE).build();
        // Each proto type has its own baseField field, so the expected BaseField is set through
        // that type's descriptor. Whole messages are then compared, so any extra, missing or
        // differently mapped field fails the case.
        assertEquals(expected.toBuilder().setField(baseField(expected), base).build(), got);
        // The command must also be logged: the link_op_log row for this requestId holds the Cmd's
        // number.
        assertEquals(cmd.getNumber(), jdbc.queryForObject("SELECT cmd FROM link_op_log WHERE request_id = ?",
                Integer.class, requestId));

        // Plays the device answering with a 1004 frame for the same requestId and Cmd.
        device.send(1004, cn.mirevo.link.model.proto.BaseResponse.newBuilder().setRequestId(requestId).setCmd(cmd).build());
        // Skips other messages on the topic until one mentions this requestId. That message must
        // carry code 0 and the Cmd's number.
        String ack = acks.await(v -> v.contains(requestId));
        assertTrue(ack.contains("\"code\":0") && ack.contains("\"cmd\":" + cmd.getNumber()), ack);
        // Once the response arrives, the op log row must reach status 3.
        awaitStatus(requestId, 3);
    }

    /**
     * cmds-off is added as a device but never signed in. A text send without textContent gets 401
     * and the validation message. A valid text send and an acceptFriend to that same account both
     * get 400.
     */
    @Test
    void invalidRequestAnswers401AndOfflineDevice400() {
        addDevice("cmds-off", BIZ, "token-cmds-off");
        BaseResponse<?> invalid = post("/message/sendText", body("cmds-off", BIZ, false, "\"targetId\":\"t1\""));
        assertEquals(401, invalid.getCode());
        assertEquals("textContent can not be null or empty", invalid.getMsg());
        assertEquals(400, post("/message/sendText", body("cmds-off", BIZ, false, TEXT)).getCode());
        assertEquals(400, post("/contact/acceptFriend", body("cmds-off", BIZ, false, "\"targetId\":\"t1\"")).getCode());
    }

    /**
     * Biz 5006 allows one friend add a day and a fixed 2-second gap between controlled group
     * sends. Two controlled texts are scheduled exactly 2 seconds apart, and both reach the
     * device. A second controlled friend add gets 430.
     */
    @Test
    void controlledSendsAreSpacedSentWhenDueAndStopAtTheQuota() throws Exception {
        String wid = "cmds-ctrl";
        long biz = 5006L;
        // Setting min and max interval to the same value makes the spacing exact, so it can be
        // asserted as a single number.
        rules(biz, "everyDayAddFriendsUpperLimit", "1", "minGroupSendMessageInterval", "2", "maxGroupSendMessageInterval", "2");
        // Deletes both the dated and the undated key for each command, so no count from an earlier
        // run counts toward the quota.
        clearRuleKeys(wid, "MsgSend", "ContactAddFriend");
        try (TestDevice d = signedInDevice(wid, biz)) {
            String first = post("/message/sendText", body(wid, biz, true, TEXT)).getRequestId();
            String second = post("/message/sendText", body(wid, biz, true, TEXT)).getRequestId();
            // Reads the difference in est_op_date between the two rows in whole seconds; it must
            // equal the 2-second interval.
            assertEquals(2, jdbc.queryForObject("SELECT TIMESTAMPDIFF(SECOND, a.est_op_date, b.est_op_date) "
                    + "FROM link_op_log a, link_op_log b WHERE a.request_id = ? AND b.request_id = ?", Integer.class, first, second));
            received(d, first, SendTextReq.getDefaultInstance());
            assertEquals("hi", ((SendTextReq) received(d, second, SendTextReq.getDefaultInstance())).getTextContent());
            // The later text has arrived on the device, and its row is awaited at status 1.
            awaitStatus(second, 1);

            // One controlled friend add body, used twice: the first call fits the daily limit of
            // 1, and the second goes over it.
            String friend = body(wid, biz, true, "\"phoneNum\":\"139\",\"applyContent\":\"hello\"");
            assertEquals(0, post("/contact/addFriendByPhone", friend).getCode());
            assertEquals(430, post("/contact/addFriendByPhone", friend).getCode());
        }
    }

    /**
     * Two devices in biz 5007. First, the text to cmds-loop has its update_time moved back one
     * minute. Its frame then arrives again, and a 1003 ack moves the row to status 2. Next,
     * cmds-gone is closed after it gets its frame and is awaited offline. Both rows are then aged
     * two hours. The ack topic reports code 2000 for the acked text and code 400 for the lost one.
     * The acked row reaches status 4, and count2 rises from the seeded 0 to 2.
     */
    @Test
    void resendAndTimeoutLoopsWorkOnRealRows() throws Exception {
        long biz = 5007L;
        // Same form as the dated key in clearRuleKeys: today's date as yyyy-MM-dd, then the
        // account, then MsgSend, joined by colons.
        String quotaKey = DateFormatUtils.format(new Date(), "yyyy-MM-dd") + ":cmds-loop:MsgSend";
        redis.delete(quotaKey);
        // Starts count2 at 0 so the last check can see it reach exactly 2.
        redis.opsForHash().put(quotaKey, "count2", "0");
        try (TestDevice online = signedInDevice("cmds-loop", biz); TestDevice gone = signedInDevice("cmds-gone", biz)) {
            String kept = post("/message/sendText", body("cmds-loop", biz, false, TEXT)).getRequestId();
            received(online, kept, SendTextReq.getDefaultInstance());
            // With update_time a minute old, the same frame is sent to the device a second time.
            jdbc.update("UPDATE link_op_log SET update_time = NOW() - INTERVAL 1 MINUTE WHERE request_id = ?", kept);
            received(online, kept, SendTextReq.getDefaultInstance());
            // Acks the resent frame with a 1003 frame, which should move the row to status 2.
            online.send(1003, MessageAck.newBuilder().setRequestId(kept).setCmd(Cmd.wwMsgSendText).build());
            awaitStatus(kept, 2);

            String lost = post("/message/sendText", body("cmds-gone", biz, false, TEXT)).getRequestId();
            received(gone, lost, SendTextReq.getDefaultInstance());
            gone.close();
            // Aging the lost row must wait until its device is seen offline, so the lost case is
            // the one being exercised.
            eventually(false, () -> sessions.checkIsOnline("cmds-gone"));
            // Moves create_time and update_time of both rows two hours back, which leads to the
            // ack topic messages checked next.
            jdbc.update("UPDATE link_op_log SET create_time = NOW() - INTERVAL 2 HOUR, update_time = NOW() - INTERVAL 2 HOUR "
                    + "WHERE request_id IN (?, ?)", kept, lost);
            assertTrue(acks.await(v -> v.contains(kept)).contains("\"code\":2000"));
            assertTrue(acks.await(v -> v.contains(lost)).contains("\"code\":400"));
            awaitStatus(kept, 4);
            eventually("2", () -> redis.opsForHash().get(quotaKey, "count2"));
        }
    }

    /**
     * Batch push through the remote MessageService, for cmds-batch in biz 5008, of a text and an
     * image to target r1. Without control, both frames arrive in list order and each item takes
     * the batch's targetId. With control on and a notice set, three requestIds come back. The
     * PublishNoticeReq arrives first, then the text, then the image carrying the batch's type 1.
     */
    @Test
    void batchPushOverDubboSendsAtOnceOrWhenDueWithTheNoticeFirst() throws Exception {
        String wid = "cmds-batch";
        long biz = 5008L;
        // A 1-second gap between controlled sends keeps the controlled part of the test short.
        rules(biz, "minGroupSendMessageInterval", "1", "maxGroupSendMessageInterval", "1");
        clearRuleKeys(wid, "MsgSend");
        try (TestDevice d = signedInDevice(wid, biz)) {
            // The batch's shared fields come from the same body() JSON; the items set only their
            // own content.
            BatchPushMessageReq req = JSON.readValue(body(wid, biz, false, "\"targetId\":\"r1\",\"type\":1"),
                    BatchPushMessageReq.class);
            cn.mirevo.link.service.push.request.SendTextReq text = new cn.mirevo.link.service.push.request.SendTextReq();
            text.setTextContent("hi");
            cn.mirevo.link.service.push.request.SendImgReq img = new cn.mirevo.link.service.push.request.SendImgReq();
            img.setImgUrl("http://i");
            // Frames are expected in the order of this list.
            req.setList(new ArrayList<BaseSendReq>(Arrays.asList(text, img)));

            List<String> now = requestIds(messageService.batchPush(req));
            assertEquals("hi", ((SendTextReq) received(d, now.get(0), SendTextReq.getDefaultInstance())).getTextContent());
            // The image item set no target, so r1 must come from the batch.
            assertEquals("r1", ((SendImgReq) received(d, now.get(1), SendImgReq.getDefaultInstance())).getTargetId());

            // Reuses the same request, now controlled and with a notice, which puts a notice frame
            // ahead of the items.
            req.setControl(true);
            req.setNotice("notice");
            List<String> later = requestIds(messageService.batchPush(req));
            // Three ids: the notice plus the two items.
            assertEquals(3, later.size());
            assertEquals("notice", ((PublishNoticeReq) received(d, later.get(0), PublishNoticeReq.getDefaultInstance()))
                    .getRoomNotice());
            received(d, later.get(1), SendTextReq.getDefaultInstance());
            // The image item set no type, so 1 must come from the batch.
            assertEquals(1, ((SendImgReq) received(d, later.get(2), SendImgReq.getDefaultInstance())).getType());
        }
    }

    /**
     * On cmds-quota in biz 5009, a controlled group text is sent first. Then two controlled
     * batches of two texts each, on the same day, are each still accepted with two requestIds.
     */
    @Test
    void controlledBatchPushesAfterAControlledGroupTextTheSameDayAreAccepted() throws Exception {
        String wid = "cmds-quota";
        long biz = 5009L;
        // Only MsgSend keys are cleared, so only the sends made in this test count.
        clearRuleKeys(wid, "MsgSend");
        try (TestDevice d = signedInDevice(wid, biz)) {
            assertEquals(0, post("/message/sendText", body(wid, biz, true, TEXT)).getCode());
            BatchPushMessageReq req = JSON.readValue(body(wid, biz, true, "\"targetId\":\"r1\",\"type\":1"),
                    BatchPushMessageReq.class);
            cn.mirevo.link.service.push.request.SendTextReq text = new cn.mirevo.link.service.push.request.SendTextReq();
            text.setTextContent("hi");
            // The same item object appears twice, giving two sends per batch.
            req.setList(new ArrayList<BaseSendReq>(Arrays.asList(text, text)));
            assertEquals(2, requestIds(messageService.batchPush(req)).size());
            assertEquals(2, requestIds(messageService.batchPush(req)).size());
        }
    }

    /**
     * Fails unless the batch answer's code is 0. Otherwise returns each item's requestId in list
     * order.
     */
    private List<String> requestIds(BaseResponse<List<BaseResponse>> answer) {
        assertEquals(0, answer.getCode(), answer.getMsg());
        return answer.getData().stream().map(BaseResponse::getRequestId).collect(Collectors.toList());
    }

    /** The rules of a biz as the platform's parameter event sets them. */
    private void rules(long biz, String... nameValues) {
        // nameValues alternates names and values, so ("minGroupSendMessageInterval", "2") becomes
        // one SystemParamDto. The array needs an even length, because nameValues[i + 1] is read
        // for every name.
        List<SystemParamDto> params = new ArrayList<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.add(new SystemParamDto(nameValues[i], nameValues[i + 1]));
        }
        // Builds a rule from the params and stores it as this biz's rule, as the parameter event
        // would.
        opRuleConfig.setOpRuleMap(biz, opRuleConfig.buildRuleFromParams(params, null));
    }

    /**
     * For each command, deletes two keys: yyyy-MM-dd:wid:command for today, and wid:command.
     */
    private void clearRuleKeys(String wid, String... commands) {
        for (String command : commands) {
            redis.delete(Arrays.asList(DateFormatUtils.format(new Date(), "yyyy-MM-dd") + ":" + wid + ":" + command,
                    wid + ":" + command));
        }
    }

    /**
     * For cmds-cmd, biz 5005 and control false, the result starts
     * {"opPlatform":1,"bizId":5005,"corpId":"corp-cmds-cmd","weworkId":"cmds-cmd","control":false,...
     * and ends with the given fields. A comma is always written before fields, so fields must be
     * non-empty.
     */
    private static String body(String wid, long biz, boolean control, String fields) {
        return "{\"opPlatform\":1,\"bizId\":" + biz + ",\"corpId\":\"corp-" + wid + "\",\"weworkId\":\"" + wid
                + "\",\"control\":" + control + ",\"deadline\":" + DEADLINE + "," + fields + "}";
    }

    /**
     * Posts the JSON with a JSON content type and reads the reply as the shared BaseResponse type.
     */
    private BaseResponse<?> post(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return http.postForObject(path, new HttpEntity<>(json, headers), BaseResponse.class);
    }

    /** The 1005 frame of this request, parsed as the expected message's type. */
    private static Message received(TestDevice d, String requestId, Message type) throws Exception {
        // Skips 1005 frames of other requests. Each frame is read as UnknownRequest just to get
        // its BaseField requestId. A frame that does not parse is passed over instead of ending
        // the wait.
        TestDevice.Frame frame = d.next(1005, f -> {
            try {
                return UnknownRequest.parseFrom(f.body).getBaseField().getRequestId().equals(requestId);
            } catch (InvalidProtocolBufferException e) {
                return false;
            }
        });
        // Parses the matched frame again with the parser of the example message's type, so callers
        // can cast the result to that type.
        return type.getParserForType().parseFrom(frame.body);
    }

    /**
     * Finds the field named baseField on the message's type. If the type has no such field, null
     * is returned.
     */
    private static FieldDescriptor baseField(Message message) {
        return message.getDescriptorForType().findFieldByName("baseField");
    }

}
