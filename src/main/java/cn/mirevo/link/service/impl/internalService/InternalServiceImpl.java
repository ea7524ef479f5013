/*
 * Cancels the pending operation-log entries of a task and re-spaces the entries still queued for
 * the same wework accounts. It also turns a log entry into an acknowledgement sent over Kafka,
 * checks a Redis-backed lock, and tests whether a planned send falls in a business's sleep window.
 * cancelTaskId marks the task's entries canceled in chunks and acks them on the shared thread
 * pool. It then hands over to rearrangeWids, which runs rearrange for each account in parallel.
 * rearrange chains planned times through PeriodStrategy, stores the last one in a Redis hash via
 * resetLastOpTime, then writes the new times to MySQL.
 */
package cn.mirevo.link.service.impl.internalService;

import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common.dto.StopWatchDto;
import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common.utils.ThreadPoolInstance;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.OpBaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.dto.WxError;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.common_dto.enums.LockCheckType;
import cn.mirevo.link.component.KafkaClient;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.InternalService;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.dto.BizSleepDto;
import cn.mirevo.link.service.rule.OpRule;
import cn.mirevo.link.service.rule.PeriodStrategy;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class InternalServiceImpl implements InternalService {

    private static final Logger log = LoggerFactory.getLogger(InternalServiceImpl.class);

    @Autowired
    LinkOpLogMapper linkOpLogMapper;
    @Autowired
    private OpRuleConfig opRuleConfig;

    @Qualifier("stringRedisTemplate")
    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Leading segment of the Redis keys built in getKey and checkLock.
     */
    @Value("${spring.redis.key.prefix}")
    String redisKeyPrefix;

    /**
     * Kafka topic that every acknowledgement from ackTopicWithOpLogAndReason is sent to.
     */
    @Value("${skynet.ack.topic}")
    protected String ackTopic;

    @Autowired
    public KafkaClient kafkaClient;

    @Autowired
    DistributedLock lock;

    public static final String chatroomKey = "chatroom";
    public static final String widKey = "weworkId";


    @Override
    public void cancelTaskId(Long taskId, LinkOpType type) {
        log.info("cancelTaskId with taskId={},type={}", taskId, type);
        StopWatchDto timer = new StopWatchDto("cancelTaskId", true, log);
        timer.start("queryIdsByTypeAndFK");
        // Loads the task's entries of this type; an empty result ends the call with only the
        // timing printed, so nothing is canceled or rearranged.
        List<LinkOpLog> simpleList = linkOpLogMapper.querySimpleDtoByTypeAndFK(type.getValue(), taskId, null, true);
        timer.stop();
        if (CollectionUtils.isEmpty(simpleList)) {
            timer.print();
            return;
        }
        // The first entry supplies the business id and command type used to rearrange every
        // account, so all entries are treated as sharing them.
        LinkOpLog linkOpLog = simpleList.get(0);
        //需要移动和更新的wid
        Map<String, LinkOpLog> widLastOpDto = simpleList.stream()
            .collect(Collectors.toMap(LinkOpLog::getWeworkId, Function.identity(),
                BinaryOperator.minBy(Comparator.comparing(LinkOpLog::getEstOpDate))));
        // The map built just above keeps, per account, the entry with the earliest estOpDate; e.g.
        // entries for w1 at 10:00 and 09:00 leave the 09:00 one. Ids are sorted so each chunk
        // below holds ascending ids.
        List<Long> logIds = simpleList.stream().map(a -> a.getId()).sorted().collect(Collectors.toList());
        Set<String> wids = simpleList.stream().map(a -> a.getWeworkId()).collect(Collectors.toSet());

        // toMap below throws IllegalStateException if two results share an account, so this query
        // must return at most one entry per account; accounts missing from it get null and fall
        // back to the current time in calcLastOpDate.
        List<LinkOpLog> lastUsefulOpLogs = linkOpLogMapper.queryLatestEstopDateLinkLog(widLastOpDto.values(),
            Sets.newHashSet(Cmd.wwMsgSendText_VALUE, Cmd.wwConSendNotice_VALUE));
        Map<String, Date> widLastOpTime = lastUsefulOpLogs
            .stream()
            .collect(Collectors.toMap(a -> a.getWeworkId(), a -> a.getEstOpDate()));
        // simpleList is non-empty here, so the map has at least one value and get() finds one;
        // rearranging starts from the smallest id among the per-account earliest entries.
        Long startId = widLastOpDto.values().stream().min(Comparator.comparing(LinkOpLog::getId)).get().getId();

        // Bounds each update's id list; e.g. 250 ids give chunks of 100, 100 and 50.
        List<List<Long>> multiList = Lists.partition(logIds, 100);
        //先更新为取消
        timer.start("updateCancel");
        multiList.forEach(subList -> {
            // Each chunk is marked canceled synchronously. The ack task re-reads the chunk by
            // status, so only entries that ended up CANCELED are acknowledged, and rearranging
            // does not wait for the acks.
            linkOpLogMapper.updateBatchWhenNotSend(OpStatus.CANCELED.getValue(), new Date(),
                subList);
            ThreadPoolInstance.getInstance().execute(() -> {
                List<LinkOpLog> list = linkOpLogMapper
                    .querySimpleByIdsAndStatus(subList, OpStatus.CANCELED.getValue());
                if (CollectionUtils.isNotEmpty(list)) {
                    list.forEach(a -> ackTopicWithOpLogAndReason(a, ResponseCodeType.CANCEL,
                        "禁用任务"));
                }
            });

        });

        timer.stop();

        // Runs only after every chunk's cancel update has returned.
        rearrangeWids(type, linkOpLog.getBizId(), timer, wids, widLastOpTime, startId, linkOpLog.getCommandType());

    }

    /**
     * Re-spaces each account's remaining batch-push message-send entries from startId on, with one
     * thread-pool task per account.
     */
    private void rearrangeWids(LinkOpType type, Long bizId, StopWatchDto timer, Set<String> wids,
        Map<String, Date> widLastOpTime, Long startId, String commandStr) {
        //重排后续任务
        timer.start("queryNeedMoveByIdAndType");
        log.info("startId={},wids={},type={}", startId, wids, type);
        // Entries to move are limited to ids from startId, the given accounts, BATCHPUSH type, the
        // task type's channel and the message-send command list.
        List<LinkOpLog> linkOpLogs = linkOpLogMapper.queryNeedMoveByIdAndType(startId, wids,
            Sets.newHashSet(LinkOpType.BATCHPUSH.getValue()), type.getChannel(),
            Command.MsgSend.getCmdListValue());
        timer.stop();
        log.info("needMove size={}", linkOpLogs.size());
        Map<String, List<LinkOpLog>> wid2List = linkOpLogs.stream()
            .collect(Collectors.groupingBy(LinkOpLog::getWeworkId));
        log.info("needMove wid size={}", wid2List.size());
        timer.start("reArrange every wid");
        // One latch count per account; countDown sits in finally, so an account that throws still
        // releases its count.
        CountDownLatch count = new CountDownLatch(wids.size());
        for (String wid : wids) {
            ThreadPoolInstance.getInstance().execute(() -> {
                try {
                    long startTime = System.currentTimeMillis();
                    Date latestDate = widLastOpTime.get(wid);
                    log.info("wid={},queryLatestEstopDateLinkLog wasteTime={}", wid,
                        System.currentTimeMillis() - startTime);

                    startTime = System.currentTimeMillis();
                    Date lastOpDate = calcLastOpDate(latestDate);
                    // Null when the account has nothing left to move; rearrange then only resets
                    // the account's Redis lastOpTime.
                    List<LinkOpLog> list = wid2List.get(wid);
                    rearrange(wid, bizId, commandStr, type.getChannel(), lastOpDate, list);
                    log.info("wid={},rearrange wasteTime={}", wid, System.currentTimeMillis() - startTime);
                } catch (Exception e1) {
                    log.error("execute rearrange with error", e1);
                } finally {
                    count.countDown();
                }
            });
        }
        try {
            // Waits at most 30 seconds and ignores whether the latch reached zero, so the call can
            // return while accounts are still being rearranged.
            count.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        timer.stop();
        timer.print();
    }

    @Override
    public void autoCancelTaskWhenExceedFrequent(String requestId) {
    }

    @NotNull
    private String getKey(String wid, String roomOrWid, int cmd) {
        return redisKeyPrefix + wid + cmd + roomOrWid;
    }

    @Override
    public void ackTopicWithOpLogAndReason(LinkOpLog linkOpLog, ResponseCodeType responseCodeType,
        String reason) {
        // If serialization fails, the error is logged and nothing is sent; otherwise the message
        // goes out with a null Kafka key.
        OpBaseResponse baseResponse = buildByLinkOpLog(linkOpLog, responseCodeType, reason);
        String responseBody = null;
        try {
            responseBody = JacksonUtils.getInstance().getObjectMapper()
                .writeValueAsString(baseResponse);
        } catch (JsonProcessingException e) {
            log.error("obj to json error", e);
            return;
        }
        kafkaClient.sendMessage(ackTopic, null, responseBody);
    }

    @Override
    public OpBaseResponse buildByLinkOpLog(LinkOpLog linkOpLog, ResponseCodeType responseCodeType,
        String reason) {
        OpBaseResponse baseResponse = new OpBaseResponse();
        Command command = null;
        try {
            // For an unknown cmd, the exception is logged with the cmd value and rethrown, so no
            // response is built.
            command = Command.getCommandByCmdValue(linkOpLog.getCmd());
        } catch (Exception e) {
            log.error("command is null,cmd={}", linkOpLog.getCmd());
            throw e;
        }

        baseResponse.setCmd(linkOpLog.getCmd());
        baseResponse.setCmdStr(command.name());
        baseResponse.setCode(responseCodeType.getCode());
        // A blank reason falls back to the response code's description.
        baseResponse.setMsg(StringUtils.isNotBlank(reason) ? reason : responseCodeType.getDesc());
        baseResponse.setRequestId(linkOpLog.getRequestId());
        baseResponse.setBody(null);
        baseResponse.setWxErr(new WxError());
        return baseResponse;
    }

    @Override
    public boolean checkLock(String weworkId, LockCheckType lockCheckType) {
        // A missing account id or check type counts as no lock, without a Redis lookup.
        if (StringUtils.isEmpty(weworkId) || lockCheckType == null) {
            return false;
        }
        // Key is prefix, then the check type's key prefix, then the account id.
        String key = redisKeyPrefix + lockCheckType.getKeyPrefix() + weworkId;
        return lock.checkExistLock(key);
    }

    @Override
    public BaseResponse checkBizSleep(LinkOpLog linkOpLog) {
        if (linkOpLog == null) {
            return null;
        }
        // Re-reads the entry by id to get its bizId and estOpDate; zero or several rows give null,
        // meaning no sleep restriction.
        List<LinkOpLog> list = linkOpLogMapper
            .queryLogExtBasicInfo(linkOpLog.getId(), null, null, null, null, 0);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        if (list.size() > 1) {
            log.error("业务异常,根据一个ID查询到多条记录,linkId={}", linkOpLog.getId());
            return null;
        }
        LinkOpLog dto = list.get(0);
        BizSleepDto bizSleepDto = opRuleConfig.getBizSleepConf(dto.getBizId());
        // The test uses the entry's planned estOpDate, not the current time; a null result lets
        // the entry go ahead.
        if (bizSleepDto != null && bizSleepDto.isSleepEnable()) {
            // seconds elapsed since the start of the day
            long nowSec = DateUtils.getFragmentInSeconds(dto.getEstOpDate(), Calendar.DAY_OF_YEAR);
            // minTime and maxTime are seconds of the day. With min 79200 (22:00) and max 21600
            // (06:00), 03:00 (10800) lies outside [21600, 79200) and gets a response, while 12:00
            // returns null. In this case exactly maxTime is let through, but the plain case below
            // counts both bounds as inside.
            if (bizSleepDto.getMinTime() > bizSleepDto.getMaxTime()) {
                // sleep window crosses midnight
                if (nowSec >= bizSleepDto.getMaxTime() && nowSec < bizSleepDto.getMinTime()) {
                    return null;
                }
            } else {
                if (nowSec < bizSleepDto.getMinTime() || nowSec > bizSleepDto.getMaxTime()) {
                    return null;
                }
            }
            // Inside the sleep window: a SEND_TIME_OVER_24 response carrying the caller's request
            // id.
            BaseResponse response = new BaseResponse();
            response.setCode(ResponseCodeType.SEND_TIME_OVER_24.getCode());
            response.setMsg(ResponseCodeType.SEND_TIME_OVER_24.getDesc());
            response.setRequestId(linkOpLog.getRequestId());
            return response;
        }
        return null;
    }

    /**
     * Rewrites estOpDate for the account's entries in list order, each time computed from the
     * previous one.
     */
    public void rearrange(String wid, Long bizId, String commandStr, int channelId, Date lastOpDate,
        List<LinkOpLog> linkOpLogs) {

        // The Rule drives the spacing; the OpRule from the map supplies the Redis key.
        OpRule.Rule opRule = opRuleConfig.getOpRule(bizId, commandStr);
        OpRule opRuleP = opRuleConfig.getOpRuleMap(bizId).get(commandStr);

        if (CollectionUtils.isEmpty(linkOpLogs)) {
            resetLastOpTime(wid, channelId, opRuleP, lastOpDate);
            return;
        }
        // lastOp starts at lastOpDate; calculatePeriod receives the previous result and the index
        // 0, 1, 2…, so e.g. the third entry's time depends on the second's.
        long lastOp = lastOpDate.getTime();
        AtomicInteger count = new AtomicInteger();
        List<LinkOpLog> list = Lists.newArrayList();
        for (int i = 0; i < linkOpLogs.size(); i++) {
            lastOp = PeriodStrategy
                .calculatePeriod(opRule, lastOp, count.getAndIncrement());
            // Only id and estOpDate are set, so the batch update changes just the planned time.
            LinkOpLog linkOpLog = new LinkOpLog();
            linkOpLog.setId(linkOpLogs.get(i).getId());
            linkOpLog.setEstOpDate(new Date(lastOp));
            list.add(linkOpLog);
        }
        //更新最新的lastOpTime
        resetLastOpTime(wid, channelId, opRuleP, new Date(lastOp));
        // Redis is updated before MySQL, so if the batch update fails, Redis already holds the new
        // last time.
        linkOpLogMapper.batchUpdateEstOpDate(list);

    }

    private void resetLastOpTime(String wid, int channelId, OpRule opRuleP, Date lastOpDate) {
        log.info("reset wid={},opRuleP={},channelId={},lastOpTime={}", wid, opRuleP, channelId,
            lastOpDate);
        // Stores the time as epoch milliseconds in the hash field lastOpTime, keyed by rule,
        // channel and account.
        redisTemplate.opsForHash().put(opRuleP.getControlArrangeKeyWithChannel(channelId, wid),
            "lastOpTime", String.valueOf(lastOpDate.getTime()));
    }

    /**
     * A missing or past time becomes now and a future time is kept; e.g. at 10:00, a 09:00 input
     * yields 10:00, so spacing never restarts in the past.
     */
    private Date calcLastOpDate(Date lastOpDate) {
        Date now = new Date();
        if (lastOpDate == null || lastOpDate.before(now)) {
            return now;
        }
        return lastOpDate;
    }
}
