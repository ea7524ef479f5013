/*
 * Keeps this node's registry of live client sessions, indexed by wework id and by token, with each
 * session also stored as an attribute on its Netty channel. register runs under a distributed lock
 * per wework id. It stores the new session and closes any local session it replaces. It then asks
 * about any older session recorded in Redis to be taken down, and waits on a Redisson count-down
 * latch before writing the new session to Redis and pushing an online message. unRegister marks
 * the channel's session offline, clears the maps and Redis unless the session was overridden, and
 * counts the same latch down.
 */
package cn.mirevo.link.manager;

import cn.mirevo.link.cache.WeworkAccountCache;
import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common_dto.enums.OnLineStatus;
import cn.mirevo.link.common_dto.enums.OnOffLineReason;
import cn.mirevo.link.component.MsgPushService;
import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.invoker.InvokerCache;
import cn.mirevo.link.service.OperateService;
import cn.mirevo.link.utils.OnlineTimeUtils;

import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcInvocation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Preconditions;

import io.netty.channel.Channel;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RCountDownLatch;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("sessionManager")
public class SessionManager {

    /**
     * Logs under a shared logger name rather than the class, so session up/down events and
     * heartbeat logs land together.
     */
    private static final Logger log = LoggerFactory.getLogger("heartbeatAndUpDown");

    /**
     * Set in init, so getInstance, and the static isNew that uses it, see null until Spring has
     * constructed this bean.
     */
    private static SessionManager instance;

    /**
     * Channel attribute holding the session; getSession, getClientVersion, unRegister and
     * checkSessionEpoch all read it from here.
     */
    private static final AttributeKey<Session> SESSION_KEY = AttributeKey.valueOf("sessionKey");

    /**
     * Written together with weworkIdSessionMap in register and cleared together in unRegister;
     * each key maps to the most recent session registered for it.
     */
    private Map<String, Session> tokenSessionMap = new ConcurrentHashMap<>();
    private Map<String, Session> weworkIdSessionMap = new ConcurrentHashMap<>();

    @Autowired
    private RedisSessionManager redisSessionManager;
    @Autowired
    private EpochManager epochManager;
    @Autowired
    private InvokerCache invokerCache;
    @Autowired
    private DistributedLock lock;
    @Autowired
    RedissonClient redisson;
    @Autowired
    private OnlineTimeUtils onlineTimeUtils;

    @Autowired
    private WeworkAccountCache weworkAccountCache;

    @Autowired
    private MsgPushService msgPushService;

    /**
     * Latch names are this prefix plus the wework id, so register and unRegister on any node share
     * one latch per account.
     */
    @Value("${prefix.session_condition_key}")
    public String SESSION_COUNTDOWN_KEY_PREFIX;

    public static final String OP_SESSION_LOCK_KEY_PREFIX = "scrm-link:session:lock:";
    public static final long OP_SESSION_WAIT_TIME = 2000;
    public static final long OP_SESSION_LEASE_TIME = 2000;

    /**
     * Attachment put on downSession calls forwarded to another node; setAttachmentIfAbsent leaves
     * an existing value in place.
     */
    public static final String REDIRECT_KEY = "redirect";

    public static SessionManager getInstance() {
        return instance;
    }

    @PostConstruct
    public void init() {
        instance = this;
    }

    @PreDestroy
    public void destroy() {
        log.info("epochManager exit");
        // The epoch manager is shut down before the client channels are closed.
        epochManager.exit();
        log.info("SessionManager ready to destroy");
        if (MapUtils.isNotEmpty(weworkIdSessionMap)) {
            int closeSessionCount = 0;
            for (Session session : weworkIdSessionMap.values()) {
                // Only channels still open are closed and counted, each tagged with a
                // server-offline close reason.
                if (session.getChannel().isOpen()) {
                    session.setCloseReason("服务器下线");
                    session.getChannel().pipeline().close();
                    closeSessionCount++;
                }
            }
            log.info("closeSession count={}", closeSessionCount);
        }
        log.info("SessionManager has destroy");
    }

    /**
     * Returns 0 for a device flagged new and 1 otherwise, including when the cache has no device
     * for the id.
     */
    public static int isNew(String wid) {
        WeworkDeviceExt weworkDeviceExt = getInstance().weworkAccountCache.getDeviceExtByWid(wid);
        if (weworkDeviceExt != null) {
            return weworkDeviceExt.isNew() ? 0 : 1;
        }
        return 1;
    }

    /**
     * A null weworkDeviceExt fails with a NullPointerException at the key lookup, before the lock
     * is taken.
     */
    public Session register(String token, String corpId, WeworkDeviceExt weworkDeviceExt,
        Channel channel) throws JsonProcessingException, InterruptedException {
        Preconditions.checkNotNull(token);
        Preconditions.checkNotNull(corpId);
        Preconditions.checkNotNull(channel);
        String key = redisSessionManager.redisKeyForWid(weworkDeviceExt.getWeworkId());
        try {
            lock.lock(key);
            RCountDownLatch latch = redisson.getCountDownLatch(SESSION_COUNTDOWN_KEY_PREFIX + weworkDeviceExt.getWeworkId());
            // Redisson only sets the count when no count is already pending, so one latch of 1 is
            // shared by this register and whichever step releases it.
            latch.trySetCount(1);
            Session session = new Session(token, corpId, weworkDeviceExt, channel, new Date(),
                epochManager.getIp(), epochManager.getPort(), epochManager.getEpoch(), weworkDeviceExt.getWeworkId(),
                weworkDeviceExt.getSkynetVersion(), weworkDeviceExt.getSkynetVersionCode());
            log.info("register {}", session);
            Attribute<Session> sessionAttr = channel.attr(SESSION_KEY);
            // A channel keeps the first session attached to it; a repeat register on the same
            // channel updates the maps but not the attribute.
            if (sessionAttr.get() == null) {
                sessionAttr.set(session);
            }
            // put returns the replaced entry, which is closed only if it is an online local
            // session with a channel.
            Session preSession = weworkIdSessionMap.put(session.getWeworkDeviceExt().getWeworkId(), session);
            if (preSession != null) {
                closePreSession(preSession);
            }
            preSession = tokenSessionMap.put(token, session);
            if (preSession != null) {
                closePreSession(preSession);
            }
            // The previous registration's serialized session from Redis; if none exists, the latch
            // is released at once and the wait below returns immediately.
            String preSessionStr = redisSessionManager.getPreRegister(session.getWeworkId());
            if (StringUtils.isNoneBlank(preSessionStr)) {
                downSession(preSessionStr, latch);
            } else {
                latch.countDown();
            }
            // Waits at most one second; on timeout registration still goes on and overwrites
            // Redis, and only the log shows "timeout".
            boolean done = latch.await(1, TimeUnit.SECONDS);
            log.info("ready to loginId weworkId={} with latch={}", session.getWeworkId(),
                done ? "done" : "timeout");
            redisSessionManager.directRegister(session.getWeworkId(), session);
            msgPushService.pushOnOffLineMsg(session, OnLineStatus.ONLINE, OnOffLineReason.ONLINE, null);
            return session;
        } finally {
            // Released in finally so a failure anywhere above does not leave the wid locked.
            lock.unlock(key);
        }
    }

    /**
     * Only online sessions with a channel are closed; override is set first, also when the channel
     * is already closed, so that a later unRegister keeps the replacing session's map and Redis
     * entries.
     */
    private void closePreSession(Session preSession) {
        if (preSession != null && preSession.getChannel() != null && preSession.isOnline()) {
            preSession.setOverride(true);
            if (preSession.getChannel().isOpen()) {
                preSession.setCloseReason("关闭上次连接");
                log.info("close pre open session {}", preSession);
                preSession.getChannel().pipeline().close();
            } else {
                log.info("session is not open,weworkId={},token={}", preSession.getWeworkId(),
                    preSession.getToken());
            }
        } else {
            log.info("sesson not on this instance,weworkId={},instance={},token={}",
                preSession.getWeworkId(), preSession.getIp() + preSession.getPort(),
                preSession.getToken());
        }
    }

    /**
     * Does nothing when the channel never had a session attached.
     */
    public void unRegister(Channel channel)
        throws InterruptedException {
        Session session = channel.attr(SESSION_KEY).get();
        WeworkDeviceExt weworkDeviceExt = null;
        if (session != null) {
            weworkDeviceExt = session.getWeworkDeviceExt();
            RCountDownLatch latch = redisson.getCountDownLatch(
                SESSION_COUNTDOWN_KEY_PREFIX + session.getWeworkId());
            session.setOnline(false);
            log.info("ready unRegister {}", session);
            // An overridden session was replaced by a newer register, so its map and Redis entries
            // now belong to the replacement and are left alone.
            if (!session.isOverride()) {
                weworkIdSessionMap.remove(weworkDeviceExt.getWeworkId());
                tokenSessionMap.remove(weworkDeviceExt.getToken());
                redisSessionManager.unRegister(session);
                log.info("unRegister done,weworkId={}",session.getWeworkId());
            } else {
                log.info("unRegister ignore weworkId={},because override=true",session.getWeworkId());
            }
            // Online time is logged and the latch released whether or not the entries were
            // removed.
            onlineTimeUtils.log(session, new Date());
            latch.countDown();
        }
    }

    public void downSession(String sessionStr, RCountDownLatch latch) {
        Session session = null;
        try {
            session = JacksonUtils.getInstance().readValue(sessionStr, Session.class);
            // Forwards the call to the node named in the session when belongTo holds but
            // belongToThis does not. In every other case the latch is released here, with no RPC.
            if (epochManager.belongTo(session) && !epochManager.belongToThis(session)) {
                Invoker invoker = invokerCache
                    .getInvoker(OperateService.class, session.getIp(), session.getPort());
                RpcInvocation invocation = new RpcInvocation("downSession", new Class[]{String.class},
                    new String[]{sessionStr});
                invocation.setAttachmentIfAbsent(REDIRECT_KEY, "true");
                Result result = invoker.invoke(invocation);
                // On this path the latch is not counted down here; register waits until an
                // unRegister for that wework id releases it or one second passes.
                log.info("downSession {}", result.getValue());
            } else {
                latch.countDown();
            }
        } catch (Exception e) {
            log.error("downsession error {}", e);
            // Any failure, including bad JSON, releases the latch so register does not wait the
            // full second.
            latch.countDown();
        }
    }

    public Session getSessionByWid(String wid) {
        Preconditions.checkNotNull(wid);
        return weworkIdSessionMap.get(wid);
    }

    public Session getSessionByToken(String token) {
        Preconditions.checkNotNull(token);
        return tokenSessionMap.get(token);
    }

    public Boolean isOnline(String wid, Long bizId) {
        Session session = weworkIdSessionMap.get(wid);
        // A null bizId gives false, as does an offline or missing session.
        return session != null && session.isOnline() && session.getBizId().equals(bizId);
    }

    public Session getSession(Channel channel) {
        return channel.attr(SESSION_KEY).get();
    }

    public void checkSessionEpoch(Channel channel) {
        Session innerSession = channel.attr(SESSION_KEY).get();
        boolean needUpdateEpoch = epochManager.needUpdateEpoch(innerSession);
        if (needUpdateEpoch) {
            innerSession.setEpoch(epochManager.getEpoch());
            // The map entry may be a different object from the channel's session when a channel
            // kept its first session, so both are updated.
            channel.attr(SESSION_KEY).set(innerSession);
            Session session = weworkIdSessionMap.get(innerSession.getWeworkId());
            session.setEpoch(innerSession.getEpoch());
            try {
                // The Redis record is overwritten with the channel's session carrying the new
                // epoch; an IOException while reading skips that write and is only logged.
                Session redisSession = redisSessionManager.getSessionByWid(innerSession.getWeworkId());
                redisSession.setEpoch(innerSession.getEpoch());
                redisSessionManager.directRegister(innerSession.getWeworkId(), innerSession);
            } catch (IOException e) {
                e.printStackTrace();
                log.error("getSession with error", e);
            }
        }
    }

    public int getClientVersion(Channel channel) {
        Session session = getSession(channel);
        if (session != null) {
            return session.getSkynetVersionCode();
        }
        // -1 signals a channel with no session attached.
        return -1;
    }

    /**
     * Returns the live map, not a copy, so changes by callers alter the registry itself.
     */
    public Map<String, Session> getWeworkIdSessionMap() {
        return weworkIdSessionMap;
    }

    public Map<String, Session> getTokenSessionMap() {
        return tokenSessionMap;
    }

    /**
     * No-op when no local session exists or the corp is unchanged; otherwise Redis and the local
     * session are updated only when belongTo holds, and the reason string reads e.g. "A->B".
     */
    public void switchCorp(String weworkId, String newCorpId) {
        Session session = weworkIdSessionMap.get(weworkId);
        if (session != null) {
            String oldCorpId = session.getCorpId();
            log.info("switchCorp from {} to {}", oldCorpId, newCorpId);
            if (Objects.equals(oldCorpId, newCorpId)) {
                return;
            }
            if (epochManager.belongTo(session)) {
                redisSessionManager.switchCorp(weworkId, newCorpId);
                session.setCorpId(newCorpId);
                String reasonStr = oldCorpId + "->" + newCorpId;
                log.info("switchCorp pushOnOffLineMsg weworkId={}", weworkId);
                msgPushService.pushOnOffLineMsg(session, OnLineStatus.SWITCH, OnOffLineReason.SWITCH_CORP, reasonStr);
            }
        }
    }
}
