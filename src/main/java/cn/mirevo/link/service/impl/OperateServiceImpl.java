/*
 * Answers operator and web calls about accounts connected to this node. Online status and
 * per-account operation quotas are read from Redis, quotas can be raised in place, connections are
 * closed locally or handed to another instance, and a few device commands are built and sent.
 * Status and quota reads run over one native Jedis connection inside a template callback. Kicks
 * first try the in-memory session table and only forward to the remote operate service when the
 * account has no local session. Task cancellation locks every affected account under the same key
 * names that the lock check uses.
 */
package cn.mirevo.link.service.impl;

import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.NodeInfo;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.common_dto.enums.LockCheckType;
import cn.mirevo.link.common_dto.enums.OpPlatform;
import cn.mirevo.link.common_dto.enums.OpType;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;
import cn.mirevo.link.manager.EpochInfo;
import cn.mirevo.link.manager.EpochManager;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.proto.BaseField;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.InternalService;
import cn.mirevo.link.service.OperateService;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.impl.internalService.InternalOperateService;
import cn.mirevo.link.service.operate.request.CancelTaskReq;
import cn.mirevo.link.service.operate.request.KickOfflineRequest;
import cn.mirevo.link.service.operate.request.ModifyWeworkOpRuleReq;
import cn.mirevo.link.service.operate.request.PullLogReq;
import cn.mirevo.link.service.operate.request.WeworkRuleDataReq;
import cn.mirevo.link.service.request.QueryRuleRequest;
import cn.mirevo.link.service.request.WeworkOpRuleData;
import cn.mirevo.link.service.request.WeworkOpRuleDataDto;
import cn.mirevo.link.service.response.QueryRuleData;
import cn.mirevo.link.service.response.WeworkStatusInfo;
import cn.mirevo.link.service.rule.OpRule;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.protobuf.Message;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Jedis;

@Service("opService")
public class OperateServiceImpl extends InternalOperateService implements OperateService {
    private static final Logger log = LoggerFactory.getLogger(OperateServiceImpl.class);

    /**
     * Public host that replaces the node address in queryNodeInfos; it only takes effect when it
     * is non-blank and port is non-zero.
     */
    @Value("${hostUrl}")
    private String hostUrl;

    @Value("${port}")
    private int port;

    @Value("${spring.redis.key.prefix}")
    private String redisKeyPrefix;

    @Autowired
    private EpochManager epochManager;

    @Qualifier("stringRedisTemplate")
    @Autowired
    StringRedisTemplate stringRedisTemplate;

    /**
     * Stub used by dealOfflineWithPlatform to forward a kick when the account has no session on
     * this node.
     */
    @Qualifier("remoteOperateService")
    @Autowired
    OperateService remoteOperateService;

    @Autowired
    LinkOpLogMapper linkOpLogMapper;

    /**
     * Takes the all-or-nothing multi-key lock around task cancellation in cancelTask.
     */
    @Autowired
    DistributedLock lock;

    @Autowired
    InternalService internalService;

    @Autowired
    OpRuleConfig opRuleConfig;

    @Autowired
    private RedisSessionManager redisSessionManager;

    /**
     * Wraps the Redis lookup; argument checks there throw IllegalArgumentException rather than
     * returning an error response.
     */
    @Override
    public BaseResponse<List<WeworkStatusInfo>> queryWeworksStatus(Long bizId, List<String> weworkIdList) {
        return BaseResponse.ok(queryWeworksStatusFromRedis(bizId, weworkIdList));
    }

    /**
     * 查询多个企微号的在线状态
     */
    private List<WeworkStatusInfo> queryWeworksStatusFromRedis(Long bizId, List<String> weworkIdList) {
        // An empty or null id list fails here before any Redis round trip.
        Preconditions.checkArgument(weworkIdList != null && weworkIdList.size() > 0, "weworkIdList must not be null");
        Preconditions.checkArgument(bizId != null, "bizId can not be null");
        //批量获取wid对应的session值
        List<String> redisSessionKeys = weworkIdList.stream().map(s -> redisSessionManager.redisKeyForWid(s)).collect(Collectors.toList());
        // multiGet answers position by position, so index i of sessionInfos belongs to
        // weworkIdList.get(i); a missing key comes back as a null entry, and that account is
        // reported offline.
        List<String> sessionInfos = stringRedisTemplate.opsForValue().multiGet(redisSessionKeys);
        List<WeworkStatusInfo> weworkStatusInfos = new LinkedList<>();
        for (int i = 0; i < sessionInfos.size(); i++) {
            String wid = weworkIdList.get(i);
            String sessionStr = sessionInfos.get(i);
            // Every id gets an entry, defaulting to offline with only the id set, so the result
            // has the same length and order as the input.
            WeworkStatusInfo weworkStatusInfo = new WeworkStatusInfo();
            weworkStatusInfo.setWeworkId(wid);
            if (StringUtils.isNoneBlank(sessionStr)) {
                try {
                    Session session = JacksonUtils.getInstance().readValue(sessionStr, Session.class);
                    //根据session判断节点是否在线
                    if (epochManager.belongTo(session) &&
                        session.getBizId().equals(bizId) ) {
                            weworkStatusInfo.setOnline(true);
                            weworkStatusInfo.setIp(session.getIp());
                            weworkStatusInfo.setToken(session.getToken());
                            weworkStatusInfo.setBizId(session.getBizId());
                            weworkStatusInfo.setCorpId(session.getCorpId());
                    }
                } catch (IOException e) {
                    log.error("parse error ", e);
                }
            }
            weworkStatusInfos.add(weworkStatusInfo);
        }
        return weworkStatusInfos;
    }


    /**
     * Shared generator that spreads clients across nodes at random.
     */
    private final Random random = new Random();

    @Override
    public BaseResponse<List<NodeInfo>> queryNodeInfos() {
        List<EpochInfo> epochInfos = epochManager.getEpochInfoList().stream()
                .collect(Collectors.toList());
        // With, for example, three registered nodes, nextInt(3) picks index 0, 1 or 2 and exactly
        // one node is returned.
        if (epochInfos.size() > 0) {
            //随机从list里返回一个节点
            int index = random.nextInt(epochInfos.size());
            EpochInfo epochInfo = epochInfos.get(index);
            NodeInfo nodeInfo = EpochInfo.toNodeInfo(epochInfo);
            if (StringUtils.isNotBlank(hostUrl) && port != 0) {
                nodeInfo.setInternetIp(hostUrl);
                nodeInfo.setInternetPort(port);
            }
            return BaseResponse.ok(Lists.newArrayList(nodeInfo));
        } else {
            // No node is registered, so registration is retried as a side effect of this query;
            // the caller still gets an empty list on this call.
            log.error("service is down");
            try {
                epochManager.registerAndListen();
                log.error("try reinit tempNode");
            } catch (Exception e) {
                log.error("init with error", e);
            }
            return BaseResponse.ok(Lists.newArrayList());
        }
    }


    /**
     * Unlike queryNodeInfos, this returns every registered node and does not apply the
     * hostUrl/port override.
     */
    public BaseResponse<List<NodeInfo>> queryAllNodeInfos() {
        return BaseResponse.ok(epochManager.getEpochInfoList().stream().map(ei -> EpochInfo.toNodeInfo(ei)).collect(Collectors.toList()));
    }

    private void validateQueryRuleRequest(QueryRuleRequest queryRuleRequest) {
        Preconditions.checkArgument(queryRuleRequest != null, "参数不能为空");
        Preconditions.checkArgument(queryRuleRequest.getBizId() != null, "bizId 不能为空");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(queryRuleRequest.getWeworkIds()), "weworkIds 不能为空");
        Preconditions.checkArgument(queryRuleRequest.getOpType() != null, "opType 不存在");
    }

    /**
     * The true flag exposes the native connection to the callback, so all reads for the batch
     * share one Jedis connection. countKey picks which hash field is read for each account:
     * "count" for remaining uses, "total" for the limit.
     */
    private QueryRuleData getQueryCount(QueryRuleRequest ruleRequest, String countKey) {
        return stringRedisTemplate.execute((RedisConnection rc) -> {
            Jedis jedis = (Jedis) rc.getNativeConnection();
            List<String> weworkIds = ruleRequest.getWeworkIds();
            Command command = opTypeToCommand(ruleRequest.getOpType());
            // The rule is looked up by command name within the biz's rule map; an op type without
            // a command throws before any read.
            OpRule opRule = opRuleConfig.getOpRuleMap(ruleRequest.getBizId()).get(command.getName());
            QueryRuleData queryRuleData = new QueryRuleData();
            Map<String, Integer> weworkOpLeftMap = new HashMap<>();
            queryRuleData.setWeworkOpLeftMap(weworkOpLeftMap);
            // Duplicate ids collapse to one map entry, since the map is keyed by account id.
            weworkIds.forEach(wId -> {
                int count = getCount(opRule, wId, jedis, countKey);
                weworkOpLeftMap.put(wId, count);
            });
            return queryRuleData;
        }, true);
    }

    /**
     * Returns three values: index 0 is the remaining count, index 1 the total, index 2 the last
     * operation time in epoch millis or null. For example, with no hash stored and a first rule
     * limit of 50, the result is [50, 50, null].
     */
    private Long[] getCount(OpRule opRule, String weworkId, Jedis jedis) {
        String key = opRule.getRuleKey(weworkId);
        String countS = jedis.hget(key, "count");
        String totalS = jedis.hget(key, "total");
        // The last operation time is kept in a different hash from count and total, the control
        // key for channel 0.
        String lastOpTimeKey = opRule.getControlArrangeKeyWithChannel(0, weworkId);
        String lastOpTime = jedis.hget(lastOpTimeKey, "lastOpTime");

        Long[] result = new Long[3];
        Long count=0L;
        Long total=0L;
        Long lastOpDate=null;

        // A missing or empty field is read as an account that has not used anything yet, so
        // remaining equals the first rule's limit, or 0 when the rule has no rules.
        if (StringUtils.isEmpty(countS)) {
            Optional<OpRule.Rule> rule = opRule.getRules().stream().findFirst();
           count=(long) rule.map(OpRule.Rule::getLimit).orElse(0);
        }else{
            count= Long.valueOf(countS);
        }

        if(StringUtils.isEmpty(totalS)){
            Optional<OpRule.Rule> rule = opRule.getRules().stream().findFirst();
            total=(long) rule.map(OpRule.Rule::getLimit).orElse(0);
        }else{
            total= Long.valueOf(totalS);
        }

        if(StringUtils.isNotEmpty(lastOpTime)){
            lastOpDate= Long.valueOf(lastOpTime);
        }

        result[0]=count;
        result[1]=total;
        result[2]=lastOpDate;

        return result;
    }


    /**
     * Maps the four quota-tracked op types to the command whose rule holds their limits; any other
     * op type throws, and a null opType throws NullPointerException from the switch.
     */
    private Command opTypeToCommand(OpType opType) {
        switch (opType) {
            case OP_ADD_GROUP:
                return Command.ConCreate;
            case OP_ACCEPT_FRIEND:
                return Command.ContactAcceptFriend;
            case OP_ADD_FRIEND:
                return Command.ContactAddFriend;
            case OP_SEND_MESSAGE:
                return Command.MsgSend;
        }
        throw new IllegalArgumentException("unsupport optype " + opType);
    }

    /**
     * Unlike the three-value version, only a null field falls back to the first rule's limit; a
     * present value is parsed as an int.
     */
    private int getCount(OpRule opRule, String weworkId, Jedis jedis, String keyType) {
        String key = opRule.getRuleKey(weworkId);
        String count = jedis.hget(key, keyType);
        if (count == null) {
            Optional<OpRule.Rule> rule = opRule.getRules().stream().findFirst();
            return rule.map(OpRule.Rule::getLimit).orElse(0);
        }
        return Integer.valueOf(count);
    }

    @Override
    public BaseResponse<QueryRuleData> queryRuleData(QueryRuleRequest ruleRequest) {
        validateQueryRuleRequest(ruleRequest);
        // Reports remaining uses per account.
        return BaseResponse.ok(getQueryCount(ruleRequest, "count"));
    }

    @Override
    public BaseResponse<QueryRuleData> queryRuleLimitData(QueryRuleRequest ruleRequest) {
        validateQueryRuleRequest(ruleRequest);
        // Reports the configured limit per account, read from the same hash's "total" field.
        return BaseResponse.ok(getQueryCount(ruleRequest, "total"));
    }

    @Override
    public BaseResponse<WeworkOpRuleData> queryWeworkOpRuleData(WeworkRuleDataReq req) {
        log.info("queryWeworkOpRuleData with req={}",req);
        req.validate();
        return stringRedisTemplate.execute((RedisConnection rc) -> {
            Jedis jedis = (Jedis) rc.getNativeConnection();
            Command command = opTypeToCommand(req.getOpType());
            WeworkOpRuleData data = new WeworkOpRuleData();
            Map<String, WeworkOpRuleDataDto> map = Maps.newHashMap();
            data.setWeworkId2Dto(map);
            OpRule opRule = opRuleConfig.getOpRuleMap(req.getBizId()).get(command.getName());
            for (String weworkId : req.getWeworkIds()) {
                Long[] result = getCount(opRule, weworkId, jedis);
                // Count and total are narrowed to int for the DTO.
                int count=result[0].intValue();
                int total=result[1].intValue();
                long lastOpTime = 0L;
                if(result[2]!=null){
                    lastOpTime=result[2];
                }
                WeworkOpRuleDataDto dto = new WeworkOpRuleDataDto();
                // A stored time of 0 and a missing time are both reported as a null last operation
                // date.
                dto.setLastOpDate(lastOpTime!=0 ? new Date(lastOpTime) : null);
                dto.setLeftCount(count);
                dto.setTotal(total);
                map.put(weworkId, dto);
            }
            return BaseResponse.ok(data);
        }, true);
    }

    /**
     * synchronized only serialises calls within this JVM; the hash itself is read and written with
     * separate commands.
     */
    @Override
    public synchronized BaseResponse modifyWeworkOpRuleData(ModifyWeworkOpRuleReq req) {
        log.info("modifyWeworkOpRuleData with req={}", req);
        req.validate();
        return stringRedisTemplate.execute((RedisConnection rc) -> {
            Jedis jedis = (Jedis) rc.getNativeConnection();
            Command command = opTypeToCommand(req.getOpType());
            OpRule opRule = opRuleConfig.getOpRuleMap(req.getBizId()).get(command.getName());
            // Unlike the query methods, the key includes the requested day, so a future day's
            // quota can be set before it is used.
            String key = opRule.getRuleKeyWithChannel(0, req.getWeworkId(), req.getDay());
            String countS = jedis.hget(key, "count");
            String totalS = jedis.hget(key, "total");

            int total = 0;
            int count = 0;
            // Counts how many of the two fields are missing: 2 means the hash was never started, 0
            // means both exist, and 1 means a half-written hash.
            int initialCount = 0;

            if (StringUtils.isNotEmpty(countS)) {
                count = Integer.valueOf(countS);
            } else {
                initialCount++;
            }

            if(StringUtils.isNotEmpty(totalS)){
                total= Integer.valueOf(totalS);
            }else{
                initialCount++;
            }

            // The limit may only grow. When both fields are missing, total is still 0, so any
            // non-negative newTotal passes.
            if (req.getNewTotal() < total) {
                return BaseResponse.code(ResponseCodeType.REQUEST_PARAM_NOT_INVALID).msg("newTotal不可小于原total值");
            }else{
                if(initialCount==2){
                    // A fresh hash starts with the full new total remaining.
                    jedis.hset(key, "count", String.valueOf(req.getNewTotal()));
                    jedis.hset(key, "total", String.valueOf(req.getNewTotal()));
                }else if(initialCount==0){
                    log.info("total={},count={}",totalS,countS);
                    jedis.hset(key, "total", String.valueOf(req.getNewTotal()));
                    // The used amount is kept: with total 100 and count 30 (70 used), a newTotal
                    // of 150 writes count 150 - 100 + 30 = 80, which still leaves 70 used.
                    jedis.hset(key, "count", String.valueOf(req.getNewTotal() - total + count));
                }else{
                    log.error("数据异常,可能出现并发修改,total={},count={}",totalS,countS);
                    // Only one field exists, so nothing is written and the caller gets a
                    // concurrent-modify code.
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(ResponseCodeType.CONCURRENT_MODIFY.getCode());
                    baseResponse.setMsg("数据异常,可能出现并发修改");
                    return baseResponse;
                }
            }
            return BaseResponse.ok(null);
        }, true);
    }

    @Override
    public BaseResponse downSession(String sessionStr) {
        Preconditions.checkArgument(StringUtils.isNoneBlank(sessionStr), "session为空");
        Session session = null;
        try {
            session = JacksonUtils.getInstance().readValue(sessionStr, Session.class);
            // The local channel is closed only when the Dubbo caller attached a non-blank
            // "redirect" value; without it the call just parses the session and returns ok.
            String rValue = RpcContext.getContext().getAttachment("redirect");
            if (StringUtils.isNoneBlank(rValue)) {
                Session inSession = SessionManager.getInstance().getSessionByWid(session.getWeworkId());
                if (inSession != null && inSession.getChannel().isOpen()) {
                    inSession.getChannel().close();
                }
            }
            return BaseResponse.ok(null);
        } catch (Exception e) {
            log.error("e {}", e);
            return BaseResponse.code(ResponseCodeType.INTERNAL_SERVER_ERROR).msg(e.toString());
        }
    }

    @Override
    public BaseResponse kickOfflineFromWeb(BaseRequest request) {
        log.info("kickOfflineFromWeb with request={}",request);
        // validate runs before any session lookup, so bad input surfaces as its exception rather
        // than as a response code.
        request.validate();
        return kickSingleOffline(request);
    }


    /**
     * Acts only on this node. A missing session answers with offline(); a session whose channel is
     * already closed still answers ok.
     */
    private BaseResponse kickSingleOffline(BaseRequest request) {
        try {
            Session inSession = SessionManager.getInstance().getSessionByWid(request.getWeworkId());
            if (inSession != null) {
                if (inSession.getChannel().isOpen()) {
                    log.info("channel={}", inSession.getChannel().id());
                    // The reason is set before the pipeline closes, so it is already on the
                    // session when the close handling runs.
                    inSession.setCloseReason("主动踢下线");
                    inSession.getChannel().pipeline().close();
                }
            } else {
                return new BaseResponse().offline();
            }

            return BaseResponse.ok(null);
        } catch (Exception e) {
            log.error("e {}", e);
            return BaseResponse.code(ResponseCodeType.INTERNAL_SERVER_ERROR).msg(e.toString());
        }
    }


    @Override
    public BaseResponse kickOfflineFromWeb(KickOfflineRequest req) {
        req.validate();
        List<String> notOnLines = Lists.newArrayList();
        List<String> dealWithError = Lists.newArrayList();
        for (String weworkId : req.getWeworkIds()) {
            dealOfflineWithPlatform(notOnLines, dealWithError, weworkId, "kickOffline", req.getBizId(), req.getCorpId(), req.getOpPlatform());
        }
        Map<String, List<String>> map = Maps.newHashMap();
        map.put("notOnLines", notOnLines);
        map.put("dealWithError", dealWithError);

        return BaseResponse.ok(map);
    }

    /**
     * Resolves one account: if a local session has an open channel it is closed here; a local
     * session with a closed channel counts as not online; with no local session the request is
     * rebuilt and forwarded to the remote operate service.
     */
    private void dealOfflineWithPlatform(List<String> notOnLines, List<String> dealWithError, String weworkId, String reason, Long bizId, String corpId, Integer opPlatform) {
        try {
            Session inSession = SessionManager.getInstance().getSessionByWid(weworkId);
            BaseResponse response = null;
            if (inSession != null) {
                if (inSession.getChannel().isOpen()) {
                    log.info("channel={}", inSession.getChannel().id());
                    inSession.setCloseReason(reason);
                    inSession.getChannel().pipeline().close();
                } else {
                    notOnLines.add(weworkId);
                }
            } else {
                BaseRequest baseRequest = new BaseRequest();
                baseRequest.setWeworkId(weworkId);
                baseRequest.setOpPlatform(opPlatform);
                baseRequest.setBizId(bizId);
                baseRequest.setCorpId(corpId);
                response = remoteOperateService.kickOfflineFromWeb(baseRequest);
                // On the remote side, a non-success code means the kick failed, and a success that
                // carries a message is counted as not online; a plain success is not added to
                // either list.
                if (response.getCode() != ResponseCodeType.SUCCESS.getCode()) {
                    dealWithError.add(weworkId);
                } else if (StringUtils.isNotEmpty(response.getMsg())) {
                    notOnLines.add(weworkId);
                }
            }
        } catch (Exception e) {
            dealWithError.add(weworkId);
        }
    }

    @Override
    public BaseResponse kickOfflineInThisInstance() {
        List<String> notOnLines = Lists.newArrayList();
        List<String> dealWithError = Lists.newArrayList();
        // Every session registered in this JVM is kicked with the LINK platform and this method's
        // reason string.
        Map<String, Session> sessionMap = SessionManager.getInstance().getWeworkIdSessionMap();
        sessionMap.values().forEach(session -> {
            dealOfflineWithPlatform(notOnLines, dealWithError, session.getWeworkId(), "kickOfflineInThisInstance", session.getBizId(), session.getCorpId(), OpPlatform.LINK.getType());
        });
        Map<String, List<String>> map = Maps.newHashMap();
        map.put("notOnLines", notOnLines);
        map.put("dealWithError", dealWithError);
        return BaseResponse.ok(map);
    }

    @Override
    public BaseResponse offlineThisInstance() {
        // The epoch manager's exit runs before the local sessions are closed, and the result map
        // from the kick is what the caller receives.
        epochManager.exit();
        return kickOfflineInThisInstance();
    }

    @Override
    public BaseResponse pullLog(PullLogReq req) {
        log.info("pullLog with req={}",req);
        // A failed validate becomes an IllegalArgumentException with no message.
        Preconditions.checkArgument(req.validate());
        Cmd cmd = Cmd.wwPullLog;
        // The same random request id goes into the message and into sendCmd, which lets the
        // device's reply be matched to this request.
        String requestId = UUID.randomUUID().toString();

        Message message = cn.mirevo.link.model.proto.PullLogReq.newBuilder()
                .setDateFrom(req.getDateFrom() != null ? req.getDateFrom().getTime() : 0L)
                .setDateTo(req.getDateTo() != null ? req.getDateTo().getTime() : 0L)
                .setRequestId(requestId)
                .setType(req.getType())
                .setUploadMethod(req.getUploadMethod())
                .build();
        return sendCmd(req, cmd, requestId, message);
    }

    @Override
    public BaseResponse cancelTasks(CancelTaskReq req) {
        log.info("cancelTasks with req");
        Preconditions.checkArgument(req.validate());
        Cmd cmd = Cmd.wwCancelTask;
        String requestId = UUID.randomUUID().toString();

        // Lists the request ids of the earlier commands to cancel; this call gets a request id of
        // its own.
        Message message = cn.mirevo.link.model.proto.CancelTaskReq.newBuilder()
                .addAllCancelRequestIds(req.getRequestIds())
                .setRequestId(requestId)
                .build();
        return sendCmd(req, cmd, requestId, message);
    }

    @Override
    public BaseResponse cancelTask(Long taskId, LinkOpType type) {
        log.info("cancelTask with taskId={},type={}", taskId, type);
        Preconditions.checkArgument(taskId != null, "taskId is null or empty");
        Preconditions.checkArgument(type != null, "type is null or empty");
        // Besides being non-null, the type must resolve back through LinkOpType.getByType.
        Preconditions.checkArgument(LinkOpType.getByType(type.getValue()) != null, "type must be BATCHPUSH or BATCHPUSH_NOTICE");
        List<String> weworkIds = linkOpLogMapper.queryWeworkIdByTypeAndFK(Sets.newHashSet(type.getValue()), taskId,null);
        // No log rows for this task and type means there are no accounts to act on, so the request
        // is rejected as a bad request.
        if (CollectionUtils.isEmpty(weworkIds)) {
            return new BaseResponse().badRequest().msg("taskId不存在");
        }

        // If any affected account already holds the batch-push lock, the call returns at once
        // without taking locks or cancelling.
        for (String weworkId : weworkIds) {
            if (internalService.checkLock(weworkId, LockCheckType.BATCH_PUSH_WID)) {
                return BaseResponse.code(ResponseCodeType.BATCH_PUSH_CONCURRENT_MODIFY).msg("用户群发任务正在修改中,请等待修改完后再继续修改");
            }
        }
        log.info("lock weworkId count={}", weworkIds.size());
        // The same names that checkLock looks for, so other callers see these locks.
        List<String> lockKeys = weworkIds.stream().map(wid -> redisKeyPrefix + LockCheckType.BATCH_PUSH_WID.getKeyPrefix() + wid).collect(Collectors.toList());
        boolean locked = false;
        boolean finish = false;
        try {
            // All account keys are locked together with a 45,000 ms (45 s) argument. If the lock
            // is not obtained, nothing is cancelled and finish stays false.
            locked = lock.tryMultiLock(lockKeys, 45_000L);
            if (locked) {
                internalService.cancelTaskId(taskId, type);
                // finish is set only after cancelTaskId returns, so an exception from it also
                // leads to the failure response below.
                finish = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("locked interrupted ", e);
        } finally {
            // Unlock only when the lock was actually taken, so keys held by another caller are not
            // released.
            if (locked) {
                lock.unlockMultiLock(lockKeys);
            }
        }
        if (finish) {
            return BaseResponse.ok(null);
        }
        return BaseResponse.code(ResponseCodeType.INTERNAL_SERVER_ERROR).msg("处理取消任务失败");
    }


    @Override
    public BaseResponse banAccount(BaseRequest req) {
        log.info("banAccount with req={}", req);
        // A failed validate becomes an IllegalArgumentException with no message.
        Preconditions.checkArgument(req.validate());
        Cmd cmd = Cmd.wwBanAccount;
        String requestId = UUID.randomUUID().toString();
        // The request id and command are also carried inside the BaseField message itself.
        BaseField.Builder builder = BaseField.newBuilder().setRequestId(requestId).setCmd(cmd).setCorpId(req.getCorpId());
        // The deadline is optional; when it is null the field is left unset, and when present it
        // is sent as epoch millis.
        if (Objects.nonNull(req.getDeadline())) {
            builder.setDeadline(req.getDeadline().getTime());
        }
        Message message = builder.build();
        return sendCmd(req, cmd, requestId, message);
    }


}
