/*
 * Enforces per-account daily quotas and pacing for operations such as adding friends, creating
 * groups and sending messages, and records each accepted operation as a waiting-to-send op log
 * row. Counters live in Redis hashes: a rule key holds "count" (left) and "total" fields, and a
 * control key holds "lastOpTime". Query methods read these fields and fall back to the configured
 * rule limit for the account's type when a field is absent. The accept methods lock on the
 * interned control key, seed and decrement the counter, ask PeriodStrategy for execution times
 * after the stored last time, and then write that time back. Single requests are inserted through
 * the mapper, while batch requests are handed to ruleBatchInsertService.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.cache.WeworkAccountCache;
import cn.mirevo.link.common.dto.StopWatchDto;
import cn.mirevo.link.common.enums.OpStatus;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.enums.OpType;
import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.conversation.request.PublishNoticeReq;
import cn.mirevo.link.service.operate.request.ModifyWeworkOpRuleReq;
import cn.mirevo.link.service.operate.request.WeworkRuleDataReq;
import cn.mirevo.link.service.push.request.BaseSendReq;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;
import cn.mirevo.link.service.push.request.SendAtReq;
import cn.mirevo.link.service.push.request.SendChatRoomCardReq;
import cn.mirevo.link.service.push.request.SendFileReq;
import cn.mirevo.link.service.push.request.SendImgReq;
import cn.mirevo.link.service.push.request.SendLinkCardReq;
import cn.mirevo.link.service.push.request.SendPersonCardReq;
import cn.mirevo.link.service.push.request.SendTextReq;
import cn.mirevo.link.service.push.request.SendVideoReq;
import cn.mirevo.link.service.push.request.SendVoiceReq;
import cn.mirevo.link.service.request.QueryRuleRequest;
import cn.mirevo.link.service.request.WeworkOpRuleData;
import cn.mirevo.link.service.request.WeworkOpRuleDataDto;
import cn.mirevo.link.service.response.QueryRuleData;
import cn.mirevo.link.service.rule.OpRule.Rule;
import cn.mirevo.link.service.rule.dto.BatchPushExtendField;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;

@Service
public class RuleServiceImpl implements RuleService {

    private static final Logger log = LoggerFactory.getLogger(RuleServiceImpl.class);

    /**
     * Used only through execute callbacks that cast the native connection to Jedis, so the
     * template must be backed by a Jedis connection factory, or each cast throws
     * ClassCastException.
     */
    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    /**
     * Maps a biz id to command-name-keyed OpRule objects; a command with no entry yields a null
     * OpRule.
     */
    @Autowired
    private OpRuleConfig opRuleConfig;

    @Autowired
    private LinkOpLogMapper linkOpLogMapper;

    /**
     * Its device info picks the rule type: a new device gives type 0, any other device gives 1,
     * and an unknown account keeps the default 0.
     */
    @Autowired
    private WeworkAccountCache weworkAccountCache;

    /**
     * Receives the op log rows built by the batch push path; single requests bypass it and insert
     * directly.
     */
    @Autowired
    RuleBatchInsertService ruleBatchInsertService;

    /**
     * Reports the remaining "count" per account, with the configured limit standing in when the
     * field is absent.
     */
    @Override
    public QueryRuleData queryRuleData(QueryRuleRequest queryRuleRequest) {
        validateQueryRuleRequest(queryRuleRequest);

        return getQueryCount(queryRuleRequest,"count");
    }

    /**
     * Only three op types have a mapping; any other throws IllegalArgumentException, which escapes
     * the Redis callback to the caller.
     */
    private Command opTypeToCommand(OpType opType) {
        switch (opType) {
            case OP_ADD_GROUP:
                return Command.ConCreate;
            case OP_ACCEPT_FRIEND:
                return Command.ContactAcceptFriend;
            case OP_ADD_FRIEND:
                return Command.ContactAddFriend;
            default:
                throw new IllegalArgumentException("unsupport optype " + opType);
        }
    }

    /**
     * Same lookup as queryRuleData but reads the "total" field, so it reports the day's quota
     * rather than what is left of it.
     */
    @Override
    public QueryRuleData queryRuleLimitData(QueryRuleRequest ruleRequest) {
        validateQueryRuleRequest(ruleRequest);

        return getQueryCount(ruleRequest,"total");
    }

    /**
     * Runs every lookup inside one callback on one connection; a weworkId listed twice ends up as
     * a single map entry.
     */
    @NotNull
    private QueryRuleData getQueryCount(QueryRuleRequest ruleRequest,String countKey) {
        // The true flag exposes the native connection rather than a proxy, which the Jedis cast
        // inside the callback depends on.
        return redisTemplate.execute(connection -> {
            Jedis jedis = (Jedis) connection.getNativeConnection();

            List<String> weworkIds = ruleRequest.getWeworkIds();
            Command command = opTypeToCommand(ruleRequest.getOpType());
            OpRule opRule = opRuleConfig.getOpRuleMap(ruleRequest.getBizId()).get(command.getName());

            QueryRuleData queryRuleData = new QueryRuleData();
            Map<String, Integer> weworkOpLeftmap = new HashMap<>();
            queryRuleData.setWeworkOpLeftMap(weworkOpLeftmap);

            weworkIds.forEach(wId -> {

                int count = getCount(opRule, wId, jedis,countKey);
                weworkOpLeftmap.put(wId,count);
            });
            return queryRuleData;
        }, true);
    }

    /**
     * synchronized on the service instance, so calls to this method are serialized only within
     * this JVM; it does not take the per-key lock that acceptRequest uses.
     */
    @Override
    public synchronized BaseResponse modifyWeworkOpRuleData(ModifyWeworkOpRuleReq req) {
        log.info("modifyWeworkOpRuleData with req={}", req);
        req.validate();

        return redisTemplate.execute(connection -> {
            Jedis jedis = (Jedis) connection.getNativeConnection();
            Command command = opTypeToCommand(req.getOpType());
            OpRule opRule = opRuleConfig.getOpRuleMap(req.getBizId()).get(command.getName());

            // The target hash is channel 0 for the requested day, so this can adjust a day other
            // than today.
            String key = opRule.getRuleKeyWithChannel(0,req.getWeworkId(),req.getDay());

            // initialCount counts the missing fields: 2 means neither field exists, 0 means both
            // exist, and 1 means only one of them is present.
            String countS = jedis.hget(key, "count");
            String totalS = jedis.hget(key, "total");
            int total = 0;
            int count = 0;
            int initialCount = 0;
            if (StringUtils.isNotEmpty(countS)) {
                count = Integer.valueOf(countS);
            } else {
                initialCount++;
            }
            if (StringUtils.isNotEmpty(totalS)) {
                total = Integer.valueOf(totalS);
            } else {
                initialCount++;
            }

            // Only growth is allowed; equal values pass, so the same newTotal can be written
            // again.
            if (req.getNewTotal() < total) {
                return BaseResponse.code(ResponseCodeType.REQUEST_PARAM_NOT_INVALID)
                        .msg("newTotal不可小于原total值");
            }

            // With no stored state nothing has been consumed yet, so count and total both start at
            // newTotal.
            if (initialCount == 2) {
                jedis.hset(key, "count", String.valueOf(req.getNewTotal()));
                jedis.hset(key, "total", String.valueOf(req.getNewTotal()));
            } else if (initialCount == 0) {
                log.info("total={},count={}", totalS, countS);
                jedis.hset(key, "total", String.valueOf(req.getNewTotal()));
                jedis.hset(key, "count", String.valueOf((req.getNewTotal() - total) + count));
            }  else {
                log.error("数据异常,可能出现并发修改,total={},count={}", totalS, countS);
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(ResponseCodeType.CONCURRENT_MODIFY.getCode());
                baseResponse.setMsg("数据异常,可能出现并发修改");
                return baseResponse;
            }
            return BaseResponse.ok(null);
        }, true);
    }

    /**
     * Returns left count, total and last operation date for each requested account under one rule.
     */
    @Override
    public BaseResponse<WeworkOpRuleData> queryWeworkOpRuleData(WeworkRuleDataReq req) {
        log.info("queryWeworkOpRuleData with req={}", req);
        req.validate();

        return redisTemplate.execute(connection -> {
            Jedis jedis = (Jedis) connection.getNativeConnection();
            Command command = opTypeToCommand(req.getOpType());
            WeworkOpRuleData data = new WeworkOpRuleData();
            Map<String, WeworkOpRuleDataDto> map = Maps.newHashMap();
            data.setWeworkId2Dto(map);
            OpRule opRule = opRuleConfig.getOpRuleMap(req.getBizId()).get(command.getName());

            for (String weworkId : req.getWeworkIds()) {
                // The array holds count, total and the last op time, and the last element may be
                // null.
                Long[] result = getCount(opRule, weworkId, jedis);

                int count = result[0].intValue();
                int total = result[1].intValue();
                long lastOpTime = 0;
                if (result[2] != null) {
                    lastOpTime = result[2];
                }
                WeworkOpRuleDataDto dto = new WeworkOpRuleDataDto();
                // A stored time of 0, or none at all, becomes a null date rather than the epoch.
                dto.setLastOpDate(lastOpTime != 0 ? new Date(lastOpTime) : null);

                dto.setLeftCount(count);
                dto.setTotal(total);
                map.put(weworkId, dto);
            }
            return BaseResponse.ok(data);
        }, true);
    }


    private void validateQueryRuleRequest(QueryRuleRequest queryRuleRequest) {
    }

    /**
     * Reads one field (keyType) of the account's rule key; if it is null, returns the limit of the
     * first rule whose type matches the account, or 0 when no rule matches. For example, a new
     * device has type 0, and a type-0 rule with limit 30 yields 30. A stored non-numeric value
     * throws NumberFormatException.
     */
    private int getCount(OpRule opRule, String wId, Jedis jedis,String keyType) {
                        String key = opRule.getRuleKey(wId);
                String count = jedis.hget(key, keyType);

                WeworkDeviceExt weworkDeviceExt = weworkAccountCache.getDeviceExtByWid(wId);
                if (count == null) {

                    int type = 0;
                    if (weworkDeviceExt != null) {
                        type = weworkDeviceExt.isNew() ? 0 : 1;
                    }
                    int finalType = type;
                    Optional<Rule> rule = opRule.getRules().
                            stream()
                            .filter(r -> r.getType() == finalType)
                            .findFirst();

                    return rule.map(Rule::getLimit).orElse(0);
                } else {
                    return Integer.valueOf(count);
                }

            }

    /**
     * Builds a three-element result of left count, total and last op time. Missing count or total
     * falls back to the type-matched rule limit, and last op time comes from the channel-0 control
     * key.
     */
    private Long[] getCount(OpRule opRule, String wId, Jedis jedis) {
            String key = opRule.getRuleKey(wId);
            String countS = jedis.hget(key, "count");
            String totalS = jedis.hget(key, "total");
            String lastOpTimeKey = opRule.getControlArrangeKeyWithChannel(0, wId);
            String lastOpTime = jedis.hget(lastOpTimeKey, "lastOpTime");

            Long[] result = new Long[3];
            WeworkDeviceExt weworkDeviceExt = weworkAccountCache.getDeviceExtByWid(wId);

            int type = 0;
            if (weworkDeviceExt != null) {
                type = weworkDeviceExt.isNew() ? 0 : 1;
            }

            int finalType = type;

            Long count = 0L;
            Long total = 0L;
            Long lastOpDate = null;

            // isEmpty treats an empty string the same as an absent field, whereas the int overload
            // checks only for null.
            if (StringUtils.isEmpty(countS)) {
                Optional<Rule> rule = opRule.getRules().
                        stream()
                        .filter(r -> r.getType() == finalType)
                        .findFirst();

                count = Long.valueOf(rule.map(Rule::getLimit).orElse(0));
            } else {
                count = Long.valueOf(countS);
            }

            if (StringUtils.isEmpty(totalS)) {
                Optional<Rule> rule = opRule.getRules().
                        stream()
                        .filter(r -> r.getType() == finalType)
                        .findFirst();

                total = Long.valueOf(rule.map(Rule::getLimit).orElse(0));
            } else {
                total = Long.valueOf(totalS);
            }

            // Left null when no last op time is stored, which the caller maps to a null date.
            if (StringUtils.isNotEmpty(lastOpTime)) {
                lastOpDate = Long.valueOf(lastOpTime);
            }

            result[0] = count;
            result[1] = total;
            result[2] = lastOpDate;

            return result;
    }

    /**
     * Adds quota back to today's hash for the account and command only when the hash already
     * exists, so it never creates a key without an expiry. Type 0 adds 1 to "count"; any other
     * type adds 2 to "count2".
     */
    @Override
    public void increaseLimitIfExist(String wid, Command command, int type) {

        String key = ruleKeyForWid(wid, command.getName());
        // 只在key存在时才做操作
        log.info("increaseLimitIfExist with wid={},command={},type={}", wid, command, type);
        redisTemplate.execute(connection -> {
            Jedis jedis = (Jedis) connection.getNativeConnection();
            if (jedis.exists(key)) {
                if (type == 0) {
                    jedis.hincrBy(key, "count", 1L);
                } else {
                    jedis.hincrBy(key, "count2", 2L);
                }
            }
            return "";
        }, true);
    }

    /**
     * Builds "yyyy-MM-dd:wid:commandName" from the current time in the JVM default time zone, so
     * the key rolls over at that zone's midnight.
     */
    private String ruleKeyForWid(String wid, String commandName) {
        String dateKey = DateFormatUtils.format(new Date(), "yyyy-MM-dd");
        return dateKey + ":" + wid + ":" + commandName;
    }

    /**
     * Passing a null extend field makes insertOpInfo use the current time as the earliest send
     * time and the request deadline as the latest.
     */
    @Override
    public BaseResponse<String> acceptRequest(String requestId, Session session, BaseRequest request, Cmd cmd, Command command) {
        return acceptRequest(requestId, session, request, cmd, command, null);
    }

    /**
     * Admits one request against its rule quota, assigns it an execution time and inserts an op
     * log row. When the quota is spent it returns THRESHOLD_EXCEEDED and writes no row.
     */
    @Override
    public BaseResponse<String> acceptRequest(String requestId, Session session, BaseRequest request,
                                              Cmd cmd, Command command, BatchPushExtendField field) {
        BaseResponse result = redisTemplate.execute(connection -> {
            Jedis jedis = (Jedis) connection.getNativeConnection();
            String wId = session.getWeworkId();
            // The rules list must contain an entry for this type, because findFirst().get() below
            // throws NoSuchElementException otherwise.
            int wType = SessionManager.isNew(wId);
            int channelId = request.getChannelId();

            long opDateTime;
            String configStr = "";
            OpRule opRule = opRuleConfig.getOpRuleMap(request.getBizId()).get(command.getName());
            if (opRule != null) {
                Rule rule = opRule.getRules().stream().filter(r -> r.getType() == wType).findFirst().get();
                // The fixed low/up pair is stored on the op log as its config string.
                configStr = rule.getFixedLow() + "~" + rule.getFixedUp();
                // 1.判断是否可以放行;
                String latestOpTimeKey = opRule.getControlArrangeKeyWithChannel(channelId, wId);
                String key = opRule.getRuleKeyWithChannel(channelId, wId);
                // 2.放行后,写入队列,指定处理时间,这里会有同步;
                synchronized (latestOpTimeKey.intern()) {

                    // 如果已经有单子排队了,检查下节奏;如果是无初始化节奏的,以countkey作为限制;
                    // 2.1 确认是否可以弹出;
                    // 有初始化节奏的,检查每日点数限额;
                    int limit;
                    String countField;
                    String allCount;
                    // Type-1 message sends draw on a separate quota, using limit2 and the
                    // count2/total2 fields.
                    if (Command.MsgSend.equals(command)&&request instanceof BaseSendReq&&((BaseSendReq) request).getType()==1) {
                        limit = rule.getLimit2();
                        countField="count2";
                        allCount="total2";
                    } else {
                        limit = rule.getLimit();
                        countField="count";
                        allCount="total";
                    }
                    String countS = jedis.hget(key, countField);
                    String totalS = jedis.hget(key, allCount);
                    long count;
                    // An absent field means the day has not started, so the full limit counts as
                    // left.
                    if (countS == null) {
                        count = limit;
                        log.info("不存在 打印" + limit);
                    } else {
                        count = Long.valueOf(countS);
                    }
                    long total;
                    if (totalS == null) {
                        total = limit;
                    } else {
                        total = Long.valueOf(totalS);
                    }

                    // Admits the request when anything is left, or whenever total is zero or
                    // below. For example, limit 20 with count "0" and total "20" is rejected.
                    if (count > 0 || total <= 0) {
                        // Each count/total pair is seeded with its limit before its first
                        // decrement. Redis HINCRBY on a missing field starts from 0, so without this
                        // seed the first request would leave -1 instead of limit - 1. The hash
                        // expires 86400 s (24 h) after it is created.
                        boolean exists = jedis.exists(key);
                        jedis.hsetnx(key, countField, String.valueOf(limit));
                        jedis.hsetnx(key, allCount, String.valueOf(limit));
                        if (!exists) {
                            jedis.expire(key, 60*60*24);
                        }
                        // The returned value includes this request's decrement; for example, count
                        // 18 becomes 17.
                        int leftCount = jedis.hincrBy(key, countField, -1L).intValue();

                        String lastOpDateTimeS = jedis.hget(latestOpTimeKey, "lastOpTime");
                        log.info("key={},lastOpDateTimeS={}", latestOpTimeKey, lastOpDateTimeS);

                        long lastOpDateTime;
                        // A blank stored time becomes 0, meaning there is no previous operation to
                        // space this one after.
                        if (StringUtils.isBlank(lastOpDateTimeS)) {
                            lastOpDateTime = 0L;
                        } else {
                            lastOpDateTime = Long.valueOf(lastOpDateTimeS);
                        }
                        log.info("lastOpDateTime={}", lastOpDateTime);

                        // 2.2 进行点数的操作;
                        int currentCount = (int)(total - leftCount);
                        // PeriodStrategy receives the rule, the previous scheduled time and this
                        // request's position in the day's sequence.
                        opDateTime = PeriodStrategy.calculatePeriod(rule, lastOpDateTime, currentCount);
                        // Storing the new time makes the next admitted request schedule after this
                        // one.
                        jedis.hset(latestOpTimeKey, "lastOpTime", String.valueOf(opDateTime));
                    } else {
                        return BaseResponse.code(ResponseCodeType.THRESHOLD_EXCEEDED);
                    }
                }
            } else {
                // Commands without a rule are neither counted nor limited; they run 10 seconds
                // from now, and the config string records "10".
                opDateTime = System.currentTimeMillis() + 10000L;
                configStr = "10";
            }

            log.info("opDateResult wid={},requestId={},time={},command={},opRule={}", wId,
                    requestId, opDateTime, command, opRule);

            // The insert happens inside the Redis callback; an id of 0 means the request could not
            // be serialized and no row was written, though the response is still ok.
            long id = insertOpInfo(requestId, request, wId, cmd.getNumber(), opDateTime, channelId, command, field, configStr);

            log.info("insert Op Info id={}", id);

            return BaseResponse.ok(null).requestId(requestId);

        }, true);

        return result;
    }

    /**
     * Reserves quota for a whole batch with a single decrement, where size is the list length plus
     * one if a notice is present. Returns request ids in the order notice first, then list items,
     * matching the order of the assigned times.
     */
    @Override
    public BaseResponse<List<String>> acceptBatchPushRequest(Session session, BatchPushMessageReq request, Command command) {

        StopWatchDto timer1 = new StopWatchDto("acceptBatchPushRequest", true, log);

        // The holder lets the lambda set the rule, and the code after the callback reads it back
        // to build the config string.
        AtomicReference<OpRule> opRule = new AtomicReference<>();
        timer1.start("execute");
        BaseResponse<List<Long>> opTimes = redisTemplate.execute(connection -> {
            StopWatchDto timer = new StopWatchDto("execute", true, log);
            timer.start("init");
            Jedis jedis = (Jedis) connection.getNativeConnection();
            timer.stop();

            int size = CollectionUtils.size(request.getList());
            if (StringUtils.isNotBlank(request.getNotice())) {
                size = size + 1;
            }

            String wId = session.getWeworkId();
            timer.start("isNew");
            int wType = SessionManager.isNew(wId);
            timer.stop();
            int channelId = request.getChannelId();
            timer.start("getOpRule");
            opRule.set(opRuleConfig.getOpRuleMap(request.getBizId()).get(command.getName()));
            List<Long> opTimeList = Lists.newArrayListWithCapacity(size);
            timer.stop();
            timer.start("getRuleKeyWithChannel");
            // Static key builders take the command name, so keys exist even when no rule is
            // configured and the lock still applies.
            String latestOpTimeKey = OpRule.getControlArrangeKeyWithChannel(channelId, wId, command.getName());
            String key = OpRule.getRuleKeyWithChannel(channelId, wId, command.getName());
            timer.stop();
            // 2.放行后,写入队列,指定处理时间,这里会有同步;
            synchronized (latestOpTimeKey.intern()) {

                if (opRule.get() != null) {
                    Rule rule = opRule.get().getRules().stream().filter(r -> r.getType() == wType).findFirst().get();
                    // 如果已经有单子排队了,检查下节奏;如果是无初始化节奏的,以countkey作为限制;
                    // 2.1 确认是否可以弹出;
                    // 有初始化节奏的,检查每日点数限额;
                    int limit;
                    String countField;
                    String allCount;
                    // Batch sends always use the primary limit and the count/total fields, with no
                    // second quota as in acceptRequest.
                    limit = rule.getLimit();
                    countField = "count";
                    allCount = "total";

                    timer.start("hget1");
                    String countS = jedis.hget(key, countField);
                    timer.stop();
                    timer.start("hget2");
                    String totalS = jedis.hget(key, allCount);
                    timer.stop();
                    long count;
                    if (countS == null) {
                        count = limit;
                        log.info("不存在 打印" + limit);
                    } else {
                        count = Long.valueOf(countS);
                    }
                    long total;
                    if (totalS == null) {
                        total = limit;
                    } else {
                        total = Long.valueOf(totalS);
                    }

                    // The batch is admitted all or nothing; count 10 with size 3 passes, while
                    // count 2 with size 3 is rejected. As in acceptRequest, a total of zero or
                    // below admits regardless.
                    if ((count - size>=0) || total <= 0) {
                        timer.start("exists");
                        boolean exists = jedis.exists(key);
                        timer.stop();
                        jedis.hsetnx(key, countField, String.valueOf(limit));
                        jedis.hsetnx(key, allCount, String.valueOf(limit));
                        if (!exists) {
                            jedis.expire(key, 60*60*24);
                        }
                        timer.start("hincrBy");
                        // Takes all of the batch's slots at once; for example, count 10 minus size
                        // 3 leaves 7.
                        int leftCount = jedis.hincrBy(key, countField, -size).intValue();
                        timer.stop();
                        String lastOpDateTimeS = jedis.hget(latestOpTimeKey, "lastOpTime");
                        log.info("key={},lastOpDateTimeS={}", latestOpTimeKey, lastOpDateTimeS);

                        long lastOpDateTime;
                        if (StringUtils.isBlank(lastOpDateTimeS)) {
                            lastOpDateTime = 0L;
                        } else {
                            lastOpDateTime = Long.valueOf(lastOpDateTimeS);
                        }
                        log.info("lastOpDateTime={}", lastOpDateTime);
                        // Clamping to now keeps the batch from being scheduled from a time already
                        // past; the single-request path does not clamp.
                        if (lastOpDateTime < System.currentTimeMillis()) {
                            lastOpDateTime = System.currentTimeMillis();
                        }

                        // 2.2 进行点数的操作;
                        int currentCount = (int) (total - leftCount);
                        timer.start("calc");
                        // The log below reads index size-1, so this list must hold at least size
                        // entries.
                        opTimeList = PeriodStrategy.calculateBatchPeriod(rule, lastOpDateTime, currentCount, size);
                        timer.stop();
                        if (CollectionUtils.isNotEmpty(opTimeList)) {
                            timer.start("hset");
                            // The latest time in the batch becomes the anchor for whatever is
                            // admitted next.
                            jedis.hset(latestOpTimeKey, "lastOpTime",
                                    String.valueOf(opTimeList.stream().max(Long::compareTo).get()));
                            timer.stop();
                        }

                    } else {
                        return BaseResponse.code(ResponseCodeType.THRESHOLD_EXCEEDED);
                    }
                } else {
                    // Without a rule, times are spaced 10 seconds apart starting now; size 3 gives
                    // now, now+10000 and now+20000.
                    long firstTime = System.currentTimeMillis();
                    opTimeList.add(firstTime);
                    long temTime = firstTime;
                    for (int j = 1; j < size; j++) {
                        temTime += 10000;
                        opTimeList.add(temTime);
                    }
                }
            }
            timer.print();
            log.info("opDateResult wid={},firstTime={},lastTime={},size={},command={},opRule={}",
                    wId, opTimeList.get(0), opTimeList.get(size-1), size, command.getName(), opRule.get());

            return BaseResponse.ok(opTimeList);
        }, true);
        timer1.stop();
        // Guards against the callback result being null before its data is read.
        if (Objects.isNull(opTimes)) {
            return new BaseResponse().code(ResponseCodeType.INTERNAL_SERVER_ERROR.getCode()).msg("opTimes is null");
        }
        // A rejected batch carries no data, and its response code is passed through unchanged.
        if (opTimes.getData() == null) {
            return new BaseResponse().code(opTimes.getCode());
        }

        timer1.start("build");
        List<String> requestIds = Lists.newArrayList();
        String configStr = "";
        if (opRule.get() != null) {
            // Takes the first configured rule for the config string, regardless of the account
            // type used for admission.
            Rule rule = opRule.get().getRules().get(0);
            configStr = rule.getFixedLow() + "~" + rule.getFixedUp();
        } else {
            configStr  = "10";
        }
        List<LinkOpLog> linkOpLogs = Lists.newArrayList();
        // Times are consumed from the front, so each row takes the next time in list order.
        Deque<Long> opTimeStack = new ArrayDeque<>(opTimes.getData());
        //插入消息通知
        if (StringUtils.isNotBlank(request.getNotice())) {
            // The notice always consumes the first time slot, ahead of the messages.
            PublishNoticeReq dto = buildPublishNoticeReq(request);
            String requestId = UUID.randomUUID().toString();
            requestIds.add(requestId);
            Long estOpTime = opTimeStack.pollFirst();
            LinkOpLog linkOpLog = buildLinkOpLog(requestId, estOpTime, request, dto, Cmd.wwConSendNotice, command, configStr);
            linkOpLogs.add(linkOpLog);
        }

        // 插入点数
        for (int i = 0; i < CollectionUtils.size(request.getList()); i++) {
            BaseSendReq dto = request.getList().get(i);
            String requestId = UUID.randomUUID().toString();
            requestIds.add(requestId);
            Long estOpTime = opTimeStack.pollFirst();
            // Each item's command number comes from its concrete request class.
            LinkOpLog linkOpLog = buildLinkOpLog(requestId, estOpTime, request, dto, getCmdByRequest(dto), command, configStr);
            linkOpLogs.add(linkOpLog);
        }
        timer1.stop();

        timer1.start("insert");
        if (CollectionUtils.isNotEmpty(linkOpLogs)) {
            // Rows are handed over for batch insertion rather than inserted here, so no database
            // ids are returned.
            ruleBatchInsertService.put(linkOpLogs);
            log.info("put into queue size={}", linkOpLogs.size());
        }

        timer1.stop();
        timer1.print();
        return BaseResponse.ok(requestIds);
    }

    @NotNull
    private PublishNoticeReq buildPublishNoticeReq(BatchPushMessageReq request) {
        PublishNoticeReq dto = new PublishNoticeReq();
        dto.setOpPlatform(request.getOpPlatform());
        dto.setChatRoomId(request.getTargetId());
        dto.setBizId(request.getBizId());
        dto.setCorpId(request.getCorpId());
        dto.setRoomNotice(request.getNotice());
        dto.setWeworkId(request.getWeworkId());
        dto.setControl(request.isControl());
        dto.setDeadline(request.getDeadline());
        dto.setChannelId(request.getChannelId());
        return dto;
    }

    /**
     * Maps each send request subclass to its command number by instanceof checks tried in order;
     * an unmatched type yields UNRECOGNIZED and is still logged.
     */
    private Cmd getCmdByRequest(BaseSendReq dto) {
        if (dto instanceof SendTextReq) {
            return Cmd.wwMsgSendText;
        } else if (dto instanceof SendImgReq) {
            return Cmd.wwMsgSendImg;
        } else if (dto instanceof SendFileReq) {
            return Cmd.wwMsgSendFile;
        } else if (dto instanceof SendVideoReq) {
            return Cmd.wwMsgSendVideo;
        } else if (dto instanceof SendVoiceReq) {
            return Cmd.wwMsgSendVoice;
        } else if (dto instanceof SendLinkCardReq) {
            return Cmd.wwMsgSendLink;
        } else if (dto instanceof SendPersonCardReq) {
            return Cmd.wwMsgSendPersonCard;
        } else if (dto instanceof SendChatRoomCardReq) {
            return Cmd.wwMsgSendRoomCard;
        } else if (dto instanceof SendAtReq) {
            return Cmd.wwMsgSendAt;
        } else {
            return Cmd.UNRECOGNIZED;
        }
    }

    /**
     * Builds an op log row from batch-level fields plus one item's serialized body. A null task
     * type or task id becomes 0, the send window runs from sendDate to deadline, and if
     * serialization fails the row is returned without a request body.
     */
    private LinkOpLog buildLinkOpLog(String requestId, long estOpTime, BatchPushMessageReq req, BaseRequest requestBody,
                                     Cmd cmd, Command command, String configStr) {

        LinkOpLog linkOpLog = new LinkOpLog();
        Date now =  new Date();
        linkOpLog.setBizId(req.getBizId());
        linkOpLog.setCorpId(req.getCorpId());
        linkOpLog.setUpdateTime(now);
        linkOpLog.setCreateTime(now);
        linkOpLog.setStatus(OpStatus.WAITING_SEND.getValue());
        linkOpLog.setCmd(cmd.getNumber());
        linkOpLog.setChannel(req.getChannelId());
        linkOpLog.setCommandType(command.getName());
        linkOpLog.setPlatform(req.getOpPlatform());
        linkOpLog.setType(req.getTaskType()!=null?req.getTaskType().getValue():0);
        linkOpLog.setEstOpDate(new Date(estOpTime));
        try {
            linkOpLog.setRequestBody(JacksonUtils.getInstance().writeValueAsString(requestBody));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        linkOpLog.setRequestId(requestId);
        linkOpLog.setWeworkId(req.getWeworkId());
        linkOpLog.setFkId(req.getTaskId()==null?0:req.getTaskId());
        linkOpLog.setFkId2(req.getDetailId());
        linkOpLog.setConfig(configStr);
        linkOpLog.setMaxSendTime(req.getDeadline());
        linkOpLog.setMinSendTime(req.getSendDate());

        return linkOpLog;
    }

    /**
     * Serializes the request before building the rest of the row, so a JsonProcessingException
     * returns 0 before any insert. Otherwise it returns the id the row holds after
     * insertSelective.
     */
    private long insertOpInfo(String requestId, BaseRequest request, String weworkId, int cmd, long estOpTime,
                              int channelId, Command command, BatchPushExtendField field, String configStr) {
        try {
            Date now = new Date();
            LinkOpLog linkOpLog = new LinkOpLog();
            linkOpLog.setEstOpDate(new Date(estOpTime));
            linkOpLog.setRequestBody(JacksonUtils.getInstance().writeValueAsString(request));
            linkOpLog.setRequestId(requestId);
            linkOpLog.setWeworkId(weworkId);
            linkOpLog.setPlatform(request.getOpPlatform());
            linkOpLog.setCorpId(request.getCorpId());
            linkOpLog.setBizId(request.getBizId());
            linkOpLog.setCmd(cmd);
            linkOpLog.setCreateTime(now);
            linkOpLog.setUpdateTime(now);
            linkOpLog.setCommandType(command.getName());
            linkOpLog.setChannel(channelId);
            linkOpLog.setConfig(configStr);
            linkOpLog.setStatus(OpStatus.WAITING_SEND.getValue());
            // Task-driven requests take their type, task id and send window from the extend field;
            // the rest may send from now until the request deadline.
            if (field != null) {
                linkOpLog.setType(field.getLinkOpType().getValue());
                linkOpLog.setFkId(field.getTaskId());
                linkOpLog.setMinSendTime(field.getTaskSendDate());
                linkOpLog.setMaxSendTime(field.getTaskSendMaxTime());
            } else {
                linkOpLog.setMinSendTime(now);
                linkOpLog.setMaxSendTime(request.getDeadline());
            }

            linkOpLogMapper.insertSelective(linkOpLog);

            return linkOpLog.getId();
        } catch (JsonProcessingException e) {
            log.info("encode request failed {}", e);
            return 0;
        }
    }

    /**
     * Computes a sample percentage from PeriodStrategy.random(60, 40) and applies it to 77,
     * rounding down. If the random value were 50, the percentage would be 0.5 and the result 38.
     */
    public static void main(String[] args) {

        BigDecimal percent = BigDecimal.valueOf(PeriodStrategy.random(60, 40)).divide(BigDecimal.valueOf(100));
        System.out.println(percent);
        int addGroupLimit = BigDecimal.valueOf(77).multiply(percent).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        System.out.println(addGroupLimit);
    }
}
