/*
 * Runs the background pipeline that delivers queued operations from the op log table to connected
 * sessions and reports their outcomes. When enabled, init starts three loops that share the
 * shutDown flag and the mapper: a send loop that dispatches ready rows by command range and marks
 * them SENDING, a resend loop that retries rows stuck in SENDING, and a timeout loop that, under a
 * distributed lock, publishes timeout or offline results to the ack topic. Rows that are expired
 * or whose business is asleep are cancelled and reported before any send. Each database update
 * that follows a result is made only in the Kafka send callback.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common.component.StatisticsContainer;
import cn.mirevo.link.common.dto.StatisticsOpDto;
import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.OpBaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.dto.WxError;
import cn.mirevo.link.component.KafkaClient;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.entity.LinkOpLogCriteria;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.CmdUtils;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.InternalService;
import cn.mirevo.link.service.contact.request.AcceptFriendReq;
import cn.mirevo.link.service.contact.request.AcceptWxFriendReq;
import cn.mirevo.link.service.contact.request.AddFriendByConReq;
import cn.mirevo.link.service.contact.request.AddFriendByPhoneReq;
import cn.mirevo.link.service.contact.request.AddFriendByWxReq;
import cn.mirevo.link.service.contact.request.AddUnilateralFriendReq;
import cn.mirevo.link.service.contact.request.ModifyContactRemarkAndDescReq;
import cn.mirevo.link.service.contact.request.PullTagsReq;
import cn.mirevo.link.service.conversation.request.CreateConversationReq;
import cn.mirevo.link.service.conversation.request.CreateRoomAndRenameReq;
import cn.mirevo.link.service.conversation.request.ExitConversationReq;
import cn.mirevo.link.service.conversation.request.InviteConfirmReq;
import cn.mirevo.link.service.conversation.request.JoinInConversationReq;
import cn.mirevo.link.service.conversation.request.KickFromConversationReq;
import cn.mirevo.link.service.conversation.request.NotDisturbReq;
import cn.mirevo.link.service.conversation.request.PublishNoticeReq;
import cn.mirevo.link.service.conversation.request.QrCodeReq;
import cn.mirevo.link.service.conversation.request.RenameConversationReq;
import cn.mirevo.link.service.conversation.request.SetAdminReq;
import cn.mirevo.link.service.conversation.request.SetOwnerReq;
import cn.mirevo.link.service.impl.internalService.InternalContactService;
import cn.mirevo.link.service.impl.internalService.InternalConversationService;
import cn.mirevo.link.service.impl.internalService.InternalMessageService;
import cn.mirevo.link.service.impl.internalService.InternalOperateService;
import cn.mirevo.link.service.operate.request.CancelTaskReq;
import cn.mirevo.link.service.operate.request.PullLogReq;
import cn.mirevo.link.service.push.request.BaseSendReq;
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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.DependsOn;
import org.springframework.kafka.support.SendResult;
import org.springframework.stereotype.Service;
import org.springframework.util.concurrent.ListenableFuture;

/**
 * Makes Spring create the sessionManager bean before this one, because the worker threads started
 * in init read sessions from it.
 */
@DependsOn("sessionManager")
@Service
public class OpServiceImpl implements OpService {

    /**
     * Every message from this class goes to the shared logger named "info", not to a logger named
     * after the class.
     */
    private static final Logger log = LoggerFactory.getLogger("info");

    /**
     * Shared stop flag for all three worker loops; each loop tests it only at the top of an
     * iteration, so a pass already running finishes before its thread exits.
     */
    AtomicBoolean shutDown = new AtomicBoolean(false);

    @Autowired
    private LinkOpLogMapper linkOpLogMapper;
    @Autowired
    private KafkaClient kafkaClient;

    /**
     * Kafka topic that receives every result published here; each record is keyed by the op's
     * requestId, which the timeout callback uses to find the row again.
     */
    @Value("${skynet.ack.topic}")
    private String ackTopic;

    /**
     * When false, init starts no threads, so this instance neither sends, resends nor times out
     * any operation.
     */
    @Value("${skynet.opThread.enable:true}")
    public Boolean opThreadEnable;

    /**
     * Prepended to the timeout lock name, so only instances configured with the same prefix
     * compete for that lock.
     */
    @Value("${spring.redis.key.prefix}")
    public String redisKeyPrefix;

    @Autowired
    private RuleService ruleService;

    @Autowired
    private DistributedLock redissonLockUtils;

    @Autowired
    InternalService internalService;

    @Autowired
    SessionManager sessionManager;

    @Autowired
    StatisticsContainer statisticsContainer;

    @Autowired
    InternalOperateService operateService;

    @Autowired
    InternalMessageService internalMessageService;

    @Autowired
    InternalConversationService internalConversationService;

    @Autowired
    InternalContactService internalContactService;

    @Autowired
    private RedisSessionManager redisSessionManager;

    public static final String SEND_TASK_LOCK_KEY = "SEND_TASK_LOCK_KEY";

    public static final String RESEND_TASK_LOCK_KEY = "RESEND_TASK_LOCK_KEY";

    public static final String TIMEOUT_TASK_LOCK_KEY = "TIMEOUT_TASK_LOCK_KEY";

    public static final long TASK_WAIT_TIME = 5000L;

    /**
     * -1: the lease is renewed until unlock, so a long batch keeps the lock.
     */
    public static final long TASK_LEASE_TIME = -1L;

    /**
     * Runs once after injection; the ten second sleep happens on the initialising thread, so the
     * bean's startup is delayed by that long before any worker exists.
     */
    @PostConstruct
    public void init() {
        if (opThreadEnable) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each of the three loops also calls sleepThread first, so the earliest pass begins
            // about 13 seconds after init starts, plus each loop's own per-pass sleep.
            Thread thread = new Thread(this::start);
            Thread resendThread = new Thread(this::startResendThread);

            Thread timeoutThread = new Thread(this::startTimeoutThread);

            thread.setName("opService");
            resendThread.setName("reSendOpService");
            timeoutThread.setName("timeoutOpService");
            thread.start();
            resendThread.start();
            timeoutThread.start();
            log.info("RuleServiceImpl start opService ");
        }
    }

    @PreDestroy
    public void destroy() {
        log.info("set shutdown true");
        // The returned old value is not used; the loops notice the change the next time they check
        // the flag.
        shutDown.getAndSet(true);
    }

    /**
     * Built on each call from the configured prefix, so tryLock and unlock in the same pass use
     * the same key.
     */
    public String getTimeoutLockKey() {
        return redisKeyPrefix + TIMEOUT_TASK_LOCK_KEY;
    }

    /**
     * Timeout loop: about every 15 seconds plus the time the check takes, it runs
     * checkTimeoutRequest, but only on the instance that gets the lock for that pass.
     */
    public void startTimeoutThread() {
        log.info("startTimeoutThread sleep start");
        sleepThread();
        log.info("startTimeoutThread sleep end");
        while (!shutDown.get()) {
            try {
                Thread.sleep(15000L);
                // The lock key carries the Redis prefix, so only instances sharing that prefix
                // exclude each other. While another holds it, this pass is skipped.
                if (!redissonLockUtils.tryLock(getTimeoutLockKey(), TASK_LEASE_TIME)) {
                    continue;
                }
                // Elapsed time is measured around the check only, so the 15 second sleep is not
                // included in the logged value.
                long start = System.currentTimeMillis();
                checkTimeoutRequest();
                log.info("timeout waste {}", System.currentTimeMillis() - start);
            } catch (Exception e) {
                // Any exception is logged and the loop carries on with the next pass instead of
                // ending the thread.
                log.error("e {}", e);
            } finally {
                redissonLockUtils.unlock(getTimeoutLockKey());
            }
        }
    }

    /**
     * Resend loop: every 10 seconds plus run time it calls reSendRequest; no lock is taken, so
     * each instance with threads enabled runs it.
     */
    public void startResendThread() {
        log.info("startResendThread sleep start");
        sleepThread();
        log.info("startResendThread sleep end");
        while (!shutDown.get()) {
            try {
                Thread.sleep(10000L);
                log.info("start Resend");
                long startTime = System.currentTimeMillis();
                reSendRequest();
                log.info("end reSend wasteTime={}", System.currentTimeMillis() - startTime);

            } catch (Exception e) {
                log.error("e {}", e);
            }
        }
    }

    private void sleepThread() {
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Main send loop; it sleeps one second per pass, and sendEsRequest adds two more seconds when
     * nothing is ready, so an idle instance polls about every three seconds.
     */
    @Override
    public void start() {
        log.info("start sleep start");
        sleepThread();
        log.info("start sleep end");
        while (!shutDown.get()) {
            try {
                Thread.sleep(1000l);
                log.info("start send");
                long startTime = System.currentTimeMillis();
                sendEsRequest();
                log.info("end send wasteTime={}", System.currentTimeMillis() - startTime);

            } catch (Throwable e) {
                // Throwable is caught so that even an Error from a pass is logged and the thread
                // keeps polling.
                log.error("e {}", e);
            }
        }
    }

    /**
     * 如果已经发送但是在30秒内，不再发送避免出现一致情况。如果还是没有变化，那么再次重发
     */
    private void reSendRequest() {
        // Picks rows still SENDING whose last update is over 30 seconds old and that were created
        // within the last hour. Example: created 10:00 and last updated 10:05; at 10:05:20 it is
        // skipped, at 10:05:40 it is picked, and from 11:00 on it is never picked again.
        LinkOpLogCriteria criteria = new LinkOpLogCriteria();
        criteria.createCriteria().andStatusEqualTo(OpStatus.SENDING.getValue())
                .andUpdateTimeLessThan(DateUtils.addSeconds(new Date(), -30))
                .andCreateTimeGreaterThan(DateUtils.addHours(new Date(), -1));
        List<LinkOpLog> linkOpLogs = linkOpLogMapper.selectByExample(criteria);
        if (linkOpLogs == null || linkOpLogs.size() <= 0) {
            return;
        }
        log.info("reSend size={}", linkOpLogs.size());
        linkOpLogs.forEach(linkOpLog -> {
            try {
                // An expired or sleeping op is reported and cancelled inside checkBizIsSleep, and
                // no send is attempted for it.
                if (checkBizIsSleep(linkOpLog)) {
                    log.info("resend with over24 id={},requestId={}", linkOpLog.getId(), linkOpLog.getRequestId());
                    return;
                }
                BaseResponse baseResponse = sendRequest(linkOpLog);
                // update leaves the status as SENDING but refreshes updateTime, which restarts the
                // 30 second wait; an offline result leaves the row untouched, so it qualifies
                // again on the next pass.
                update(baseResponse, linkOpLog);
                // Only an offline result counts as a failed retry; any other code, including a
                // non-zero error code, is counted as a successful retry.
                if (baseResponse.getCode() == ResponseCodeType.WEWORK_OFFLINE.getCode()) {
                    statisticsContainer.putOpDto(StatisticsOpDto.createRetryFail(linkOpLog.getId()));

                } else {
                    log.info("resend request {},response={}", linkOpLog, baseResponse);
                    statisticsContainer.putOpDto(StatisticsOpDto.createRetrySuccess(linkOpLog.getId()));
                }
            } catch (Throwable e) {
                log.error("resend with error {}", e);
            }
        });
    }

    /**
     * One send pass: each ready row is checked for expiry or sleep, sent, then moved to SENDING;
     * an exception on one row is logged and the other rows still go.
     */
    private void sendEsRequest() {
        try {
            List<LinkOpLog> linkOpInfos = linkOpLogMapper.selectReadyOpInfo();
            if (linkOpInfos == null || linkOpInfos.size() == 0) {
                try {
                    // Extra idle delay so an empty table is not queried every second.
                    Thread.sleep(2000l);
                } catch (InterruptedException e) {
                    log.info("interrupt {}", e);
                }
                return;
            }
            linkOpInfos.forEach(linkOpInfo -> {
                try {
                    if (checkBizIsSleep(linkOpInfo)) {
                        log.info("send with bizSleep id={},requestId={}", linkOpInfo.getId(), linkOpInfo.getRequestId());
                        return;
                    }
                    BaseResponse baseResponse = sendRequest(linkOpInfo);
                    // Moves the row to SENDING only if its current status is still below SENDING;
                    // an offline or null result leaves it untouched.
                    updateStatus(baseResponse, linkOpInfo);
                    // Offline results are common, so only other results are logged.
                    if (baseResponse.getCode() != ResponseCodeType.WEWORK_OFFLINE.getCode()) {
                        log.info("send es request {},response={}", linkOpInfo.getRequestId(), baseResponse);
                    }
                } catch (Exception e1) {
                    log.error("send with error {}", e1);
                }
            });
        } catch (Exception e) {
            log.info("e {}", e);

        }

    }

    /**
     * 处理超时的op：在线的返回超时，不在线的返回下线，发送到kafka后更新状态
     */
    public void checkTimeoutRequest() {
        // Reports each timed-out op: a timeout response if its account is online anywhere, an
        // offline response if not, and the row is marked TIMEOUT once Kafka accepts the message.
        List<LinkOpLog> linkOpLogs = linkOpLogMapper.selectTimeOutOpInfo();

        if (linkOpLogs == null || linkOpLogs.size() <= 0) {
            return;
        }
        // Lets the send callback find the row from the record key; if two rows share a requestId,
        // the first one wins.
        Map<String, LinkOpLog> idLinkOpLogMap = linkOpLogs.stream()
                .collect(Collectors.toMap(LinkOpLog::getRequestId, e -> e, (existing, duplicate) -> existing));
        //这里先求一次微信号加bizId的组合
        Set<String> wid2BizIds = linkOpLogs.stream()
                .map(opLog -> StringUtils.join(new Object[]{opLog.getWeworkId(), opLog.getBizId()}, "##"))
                .collect(Collectors.toSet());
        // Online state is checked once per account and business pair rather than once per row.
        // Example: weworkId w1 with bizId 7 gives "w1##7", which is split back into w1 and 7.
        Set<String> onlineSet = Sets.newHashSet();
        Set<String> offlineSet = Sets.newHashSet();
        wid2BizIds.forEach(widBizId -> {
            String[] arr = widBizId.split("##");
            String wid = arr[0];
            Long bizId = Long.valueOf(arr[1]);
            // A null result counts as offline.
            Boolean online = sessionManager.isOnline(wid, bizId);
            if (online != null && online) {
                // Only the weworkId is recorded, so if an account is online for any bizId, all of
                // its rows in this batch get the timeout response.
                onlineSet.add(wid);
            } else {
                offlineSet.add(wid);
            }
        });
        //如果ws查不到，查redis，如果再查不到，那么就是真的下线了
        Set<String> clusterOnline = offlineSet.stream().filter(wid -> redisSessionManager.checkIsOnline(wid)).collect(Collectors.toSet());
        // Accounts that only the Redis session store reports online are promoted here; offlineSet
        // is not read again after this step.
        onlineSet.addAll(clusterOnline);
        for (LinkOpLog linkOpLog : linkOpLogs) {
            OpBaseResponse opBaseResponse;
            // Both branches still end with the row marked TIMEOUT; only the code and message sent
            // on the topic differ.
            if (onlineSet.contains(linkOpLog.getWeworkId())) {
                opBaseResponse = buildTimeoutOpBaseResponse(linkOpLog);
            } else {
                opBaseResponse = buildOfflineOpBaseResponse(linkOpLog);
            }
            //op超时统计
            statisticsContainer.putOpDto(StatisticsOpDto.createTimeout(linkOpLog.getId()));
            //发送
            String opBaseResponseStr;
            // The timeout has already been counted by the line above, so a row whose response
            // fails to serialise is counted but neither sent nor updated.
            try {
                opBaseResponseStr = JacksonUtils.getInstance().writeValueAsString(opBaseResponse);
            } catch (JsonProcessingException e) {
                log.error("parse error {}", e);
                continue;
            }
            // The requestId is used as the record key, and the callback depends on that to look up
            // the row.
            ListenableFuture<SendResult<String, String>> resultListenableFuture = kafkaClient.sendMessage(ackTopic, linkOpLog.getRequestId(), opBaseResponseStr);

            // Runs only after Kafka acknowledges the send; on failure the row is left as it was
            // and only the error is logged.
            resultListenableFuture.addCallback(sendResult -> {
                //更新状态
                String requestId = sendResult.getProducerRecord().key();
                LinkOpLog linkOpLog1 = idLinkOpLogMap.get(requestId);
                linkOpLog1.setStatus(OpStatus.TIMEOUT.getValue());
                linkOpLog1.setRespDate(new Date());
                linkOpLog1.setResponseBody(opBaseResponseStr);
                linkOpLogMapper.updateByPrimaryKeySelective(linkOpLog1);

                // For MsgSend rows the message type is read from the stored request body; any
                // other command, or a body that fails to parse, uses type 0.
                int type = 0;
                if (Command.MsgSend.getName().equals(linkOpLog1.getCommandType())) {
                    String requestJson = linkOpLog1.getRequestBody();
                    try {
                        BaseSendReq req = JacksonUtils.getInstance().readValue(requestJson, BaseSendReq.class);
                        type = req != null ? req.getType() : type;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The command is looked up from the loop row's command type name, whereas
                // send2KafkaAndUpdate looks it up by cmd value.
                ruleService.increaseLimitIfExist(linkOpLog.getWeworkId(), Command.getCommandByName(linkOpLog.getCommandType()), type);
            }, ex -> {
                log.error("send failed ex {}", ex);
            });
        }

    }

    /**
     * The two builders differ only in the response code and message; both take cmdStr from the
     * row's command type name and carry an empty WxError.
     */
    private OpBaseResponse buildTimeoutOpBaseResponse(LinkOpLog linkOpLog) {
        OpBaseResponse opBaseResponse = new OpBaseResponse();
        opBaseResponse.setRequestId(linkOpLog.getRequestId());
        opBaseResponse.setMsg(ResponseCodeType.REQUEST_TIMEOUT.getDesc());
        opBaseResponse.setCode(ResponseCodeType.REQUEST_TIMEOUT.getCode());
        Command command = Command.getCommandByName(linkOpLog.getCommandType());
        opBaseResponse.setCmd(linkOpLog.getCmd());
        opBaseResponse.setCmdStr(command.name());
        opBaseResponse.setWxErr(new WxError());
        return opBaseResponse;
    }

    private OpBaseResponse buildOfflineOpBaseResponse(LinkOpLog linkOpLog) {
        OpBaseResponse opBaseResponse = new OpBaseResponse();
        opBaseResponse.setRequestId(linkOpLog.getRequestId());
        opBaseResponse.setMsg(ResponseCodeType.WEWORK_OFFLINE.getDesc());
        opBaseResponse.setCode(ResponseCodeType.WEWORK_OFFLINE.getCode());
        Command command = Command.getCommandByName(linkOpLog.getCommandType());
        opBaseResponse.setCmd(linkOpLog.getCmd());
        opBaseResponse.setCmdStr(command.name());
        opBaseResponse.setWxErr(new WxError());
        return opBaseResponse;
    }

    /**
     * 判断业务是否被沉睡
     */
    private boolean checkBizIsSleep(LinkOpLog linkOpLog) {
        if (linkOpLog.getMaxSendTime() != null && linkOpLog.getMaxSendTime().before(new Date())) {
            log.info("resend with request expire,id={},requestId={}", linkOpLog.getId(), linkOpLog.getRequestId());
            OpBaseResponse opBaseResponse = buildOpBaseResponse(linkOpLog.getRequestId(), linkOpLog.getCmd(), ResponseCodeType.EXPIRE);
            // Passes increaseWhenFail as true, so once Kafka accepts an expired op, the rule quota
            // path in send2KafkaAndUpdate runs for it.
            send2KafkaAndUpdate(linkOpLog, opBaseResponse, OpStatus.CANCELED.getValue(), true);
            return true;
        }

        BaseResponse betweenResponse = internalService.checkBizSleep(linkOpLog);
        if (null != betweenResponse) {

            OpBaseResponse opBaseResponse = new OpBaseResponse();
            opBaseResponse.setRequestId(linkOpLog.getRequestId());
            opBaseResponse.setMsg(betweenResponse.getMsg());
            opBaseResponse.setCode(betweenResponse.getCode());
            // The command name comes from the numeric cmd, unlike the timeout builders, which use
            // the command type name.
            Command command = Command.getCommandByCmdValue(linkOpLog.getCmd());
            opBaseResponse.setCmd(linkOpLog.getCmd());
            opBaseResponse.setCmdStr(command.name());
            opBaseResponse.setWxErr(new WxError());

            String opBaseResponseStr = "";
            try {
                opBaseResponseStr = JacksonUtils.getInstance().writeValueAsString(opBaseResponse);
            } catch (JsonProcessingException e) {
                log.error("parse error {}", e);
            }

            ListenableFuture<SendResult<String, String>> resultListenableFuture = kafkaClient.sendMessage(ackTopic, linkOpLog.getRequestId(), opBaseResponseStr);
            // The callback changes the same row object the caller holds and then writes its
            // non-null fields by primary key.
            resultListenableFuture.addCallback(sendResult -> {
                linkOpLog.setStatus(OpStatus.CANCELED.getValue());
                linkOpLog.setErrorMsg(betweenResponse.getMsg());
                linkOpLog.setErrorCode(betweenResponse.getCode());
                linkOpLog.setUpdateTime(new Date());
                linkOpLog.setOpDate(new Date());
                linkOpLogMapper.updateByPrimaryKeySelective(linkOpLog);
            }, ex -> {
                log.error("send failed ex {}", ex);
            });

            // Returns true as soon as the message is handed to Kafka, so the caller skips the op
            // even if the send later fails.
            return true;
        }
        return false;
    }

    /**
     * Builds a result for any response code, resolving the command name from the numeric cmd.
     */
    private OpBaseResponse buildOpBaseResponse(String requestId, int cmd, ResponseCodeType responseCodeType) {
        OpBaseResponse opBaseResponse = new OpBaseResponse();
        opBaseResponse.setRequestId(requestId);
        opBaseResponse.setMsg(responseCodeType.getDesc());
        opBaseResponse.setCode(responseCodeType.getCode());
        Command command = Command.getCommandByCmdValue(cmd);
        opBaseResponse.setCmd(cmd);
        opBaseResponse.setCmdStr(command.name());
        opBaseResponse.setWxErr(new WxError());
        return opBaseResponse;
    }

    /**
     * 给kafka发送执行结果,发送成功后更新数据库
     */
    private void send2KafkaAndUpdate(LinkOpLog linkBaseField, OpBaseResponse opBaseResponse, Integer status, boolean increaseWhenFail) {
        String opBaseResponseStr;
        try {
            opBaseResponseStr = JacksonUtils.getInstance().writeValueAsString(opBaseResponse);
        } catch (JsonProcessingException e) {
            log.error("parse error {}", e);
            // A result that cannot be serialised is neither sent nor written to the row.
            return;
        }
        ListenableFuture<SendResult<String, String>> resultListenableFuture = kafkaClient.sendMessage(ackTopic, linkBaseField.getRequestId(), opBaseResponseStr);
        resultListenableFuture.addCallback(sendResult -> {
            Date now = new Date();
            LinkOpLog linkOpLog = new LinkOpLog();
            linkOpLog.setId(linkBaseField.getId());
            linkOpLog.setStatus(status);
            linkOpLog.setRespDate(now);
            linkOpLog.setResponseBody(opBaseResponseStr);
            linkOpLog.setOpDate(now);
            linkOpLogMapper.updateByPrimaryKeySelective(linkOpLog);
            // The quota call happens only when the caller asks for it and the final status is
            // anything other than RESPONSE.
            if (increaseWhenFail && status.intValue() != OpStatus.RESPONSE.getValue()) {
                // Rows with an estimated op date have their cmd passed through CmdUtils.cmd2cmd
                // before the command lookup below.
                int cmd = linkBaseField.getCmd();
                if (!Objects.isNull(linkBaseField.getEstOpDate())) {
                    cmd = CmdUtils.cmd2cmd(cmd);
                }
                int type = 0;
                if (Command.MsgSend.getName().equals(linkBaseField.getCommandType())) {
                    String requestJson = linkBaseField.getRequestBody();
                    try {
                        BaseSendReq req = JacksonUtils.getInstance().readValue(requestJson, BaseSendReq.class);
                        type = req != null ? req.getType() : type;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The quota is returned only when the estimated op date, if any, falls on the same
                // calendar day as now.
                if (linkBaseField.getEstOpDate() == null || DateUtils.isSameDay(linkBaseField.getEstOpDate(), now)) {
                    ruleService.increaseLimitIfExist(linkBaseField.getWeworkId(), Command.getCommandByCmdValue(cmd), type);
                }
            }
        }, ex -> {
            log.error("send failed ex {}", ex);
        });
    }

    /**
     * After a send, records any non-zero error code and message, together with the SENDING status,
     * so errored sends are retried by the resend loop for up to an hour after creation.
     */
    private void updateStatus(BaseResponse baseResponse, LinkOpLog linkOpLog) {
        if (baseResponse == null || baseResponse.getCode() == ResponseCodeType.WEWORK_OFFLINE.getCode()) {
            return;
        }
        LinkOpLog newLinkOpLog = new LinkOpLog();
        newLinkOpLog.setStatus(OpStatus.SENDING.getValue());
        if (baseResponse.getCode() != 0) {
            newLinkOpLog.setErrorMsg(baseResponse.getMsg());
            newLinkOpLog.setErrorCode(baseResponse.getCode());
        }
        newLinkOpLog.setUpdateTime(new Date());
        newLinkOpLog.setOpDate(new Date());
        LinkOpLogCriteria criteria = new LinkOpLogCriteria();
        // The status condition keeps this write from moving a row back to SENDING once it has
        // reached a higher status.
        criteria.createCriteria().andIdEqualTo(linkOpLog.getId()).andStatusLessThan(OpStatus.SENDING.getValue());
        linkOpLogMapper.updateByExampleSelective(newLinkOpLog, criteria);

    }

    /**
     * Resend counterpart of updateStatus: it never changes the status, and it matches on id alone.
     */
    private void update(BaseResponse baseResponse, LinkOpLog linkOpLog) {
        if (baseResponse == null || baseResponse.getCode() == ResponseCodeType.WEWORK_OFFLINE.getCode()) {
            return;
        }
        LinkOpLog newLinkOpLog = new LinkOpLog();
        if (baseResponse.getCode() != 0) {
            newLinkOpLog.setErrorMsg(baseResponse.getMsg());
            newLinkOpLog.setErrorCode(baseResponse.getCode());
        }
        newLinkOpLog.setUpdateTime(new Date());
        newLinkOpLog.setOpDate(new Date());
        LinkOpLogCriteria criteria = new LinkOpLogCriteria();
        criteria.createCriteria().andIdEqualTo(linkOpLog.getId());
        linkOpLogMapper.updateByExampleSelective(newLinkOpLog, criteria);

    }

    /**
     * Sends one op through the local session for its weworkId and returns the service's response,
     * an offline response when there is no online session, or null when the op cannot be handled.
     */
    private BaseResponse sendRequest(LinkOpLog linkOpInfo) throws IOException {
        Session session = sessionManager.getSessionByWid(linkOpInfo.getWeworkId());
        if (session == null || !session.isOnline()) {
            return new BaseResponse().offline();
        }

        BaseRequest request = null;
        BaseResponse response = null;

        // Routing is by cmd range: 1001 to 1100 operate, 1102 to 1200 messages, 1201 to 1300
        // conversations, 1301 to 1400 contacts. Example: cmd 1150 goes to sendMaterial, while 1101
        // matches no range and falls to the else branch.
        if (linkOpInfo.getCmd() >= 1001 && linkOpInfo.getCmd() <= 1100) {
            request = getOperateReq(linkOpInfo);
            response = operateService.sendCmd(request, linkOpInfo.getRequestId());
        } else if (linkOpInfo.getCmd() >= 1102 && linkOpInfo.getCmd() <= 1200) {
            request = getPushMsgReq(linkOpInfo);
            response = internalMessageService.sendMaterial(request, linkOpInfo.getRequestId());
        } else if (linkOpInfo.getCmd() >= 1201 && linkOpInfo.getCmd() <= 1300) {
            request = getConversationReq(linkOpInfo);
            response = internalConversationService.dealBusiness(request, linkOpInfo.getRequestId());
        } else if (linkOpInfo.getCmd() >= 1301 && linkOpInfo.getCmd() <= 1400) {
            request = getContactReq(linkOpInfo);
            response = internalContactService.dealBusiness(request, linkOpInfo.getRequestId());
        } else {
            log.error("unknown business cmd,cmd={}", linkOpInfo.getCmd());
            return null;
        }
        // Null here means the cmd fell inside a range but the matching builder had no case for it.
        if (request == null) {
            log.error("invalid linkopinfo {}", linkOpInfo);
            return null;
        }

        // Callers treat null like an offline result and leave the row untouched.
        if (response == null) {
            log.error("response is null, {}", linkOpInfo);
            return null;
        }
        return response;
    }

    /**
     * Each builder parses the stored JSON body into the request class for its cmd; an unmatched
     * cmd yields null, and a parse failure throws IOException to the per-row catch in the calling
     * loop.
     */
    private BaseRequest getOperateReq(LinkOpLog linkOpInfo) throws IOException {
        BaseRequest request = null;
        switch (linkOpInfo.getCmd()) {
            case Cmd.wwPullLog_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), PullLogReq.class);
                break;
            case Cmd.wwCancelTask_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), CancelTaskReq.class);
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Only the cmd values listed here are sent through sendMaterial; any other cmd in the 1102 to
     * 1200 range returns null.
     */
    private BaseRequest getPushMsgReq(LinkOpLog linkOpInfo) throws IOException {
        BaseRequest request = null;
        switch (linkOpInfo.getCmd()) {
            case Cmd.wwMsgSendText_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendTextReq.class);
                break;
            case Cmd.wwMsgSendImg_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendImgReq.class);
                break;
            case Cmd.wwMsgSendFile_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendFileReq.class);
                break;
            case Cmd.wwMsgSendVideo_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendVideoReq.class);
                break;
            case Cmd.wwMsgSendVoice_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendVoiceReq.class);
                break;
            case Cmd.wwMsgSendRoomCard_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendChatRoomCardReq.class);
                break;
            case Cmd.wwMsgSendAt_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendAtReq.class);
                break;
            case Cmd.wwMsgSendLink_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendLinkCardReq.class);
                break;
            case Cmd.wwMsgRelay_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendRelayReq.class);
                break;
            case Cmd.wwMsgSendPersonCard_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SendPersonCardReq.class);
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Only the cmd values listed here reach the conversation service; any other cmd in the 1201 to
     * 1300 range returns null.
     */
    private BaseRequest getConversationReq(LinkOpLog linkOpInfo) throws IOException {
        BaseRequest request = null;
        switch (linkOpInfo.getCmd()) {
            case Cmd.wwConCreate_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), CreateConversationReq.class);
                break;
            case Cmd.wwConExit_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), ExitConversationReq.class);
                break;
            case Cmd.wwConAddMembers_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), JoinInConversationReq.class);
                break;
            case Cmd.wwConRemoveMembers_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), KickFromConversationReq.class);
                break;
            case Cmd.wwConModifyName_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), RenameConversationReq.class);
                break;
            case Cmd.wwConSendNotice_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), PublishNoticeReq.class);
                break;
            case Cmd.wwConNotify_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), NotDisturbReq.class);
                break;
            case Cmd.wwConSetOwner_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SetOwnerReq.class);
                break;
            case Cmd.wwConToggleInviteConfirm_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), InviteConfirmReq.class);
                break;
            case Cmd.wwConSetSubAdmin_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), SetAdminReq.class);
                break;
            case Cmd.wwConQrcodeUpload_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), QrCodeReq.class);
                break;
            case Cmd.wwConCreateAndRename_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), CreateRoomAndRenameReq.class);
                break;
            default:
                break;
        }
        return request;
    }

    /**
     * Only the cmd values listed here reach the contact service; any other cmd in the 1301 to 1400
     * range returns null.
     */
    private BaseRequest getContactReq(LinkOpLog linkOpInfo) throws IOException {
        BaseRequest request = null;
        switch (linkOpInfo.getCmd()) {
            case Cmd.wwContactAddFriendByPhone_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AddFriendByPhoneReq.class);
                break;
            case Cmd.wwContactAddFriendByWx_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AddFriendByWxReq.class);
                break;
            case Cmd.wwContactAddFriendByCon_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AddFriendByConReq.class);
                break;
            case Cmd.wwContactAcceptFriend_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AcceptFriendReq.class);
                break;
            case Cmd.wwContactModifyRemark_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), ModifyContactRemarkAndDescReq.class);
                break;
            case Cmd.wwContactSyncLabel_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), PullTagsReq.class);
                break;
            case Cmd.wwContactAddUnilateralFriend_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AddUnilateralFriendReq.class);
                break;
            case Cmd.wwContactAcceptWxFriend_VALUE:
                request = JacksonUtils.getInstance().readValue(linkOpInfo.getRequestBody(), AcceptWxFriendReq.class);
                break;
            default:
                break;
        }
        return request;
    }

}
