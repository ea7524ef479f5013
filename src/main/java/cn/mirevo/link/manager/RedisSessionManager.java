/*
 * Keeps login sessions in Redis in three places: a string key per wework id holding the session as
 * JSON, a hash per server instance (keyed by ip and port) whose field names are the ids that
 * instance serves, and one shared set of online ids. directRegister writes all three. register
 * writes the JSON and the online set and returns the previous JSON. unRegister removes all three
 * only when the stored session matches the caller's. Online checks defer to EpochManager for
 * whether a stored session still belongs to a live epoch. clearRemainData sweeps the sessions
 * listed in one instance's hash, at startup for this instance.
 */
package cn.mirevo.link.manager;

import cn.mirevo.link.common.component.DistributedLock;
import cn.mirevo.link.common.utils.JacksonUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.Cursor;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.ScanOptions;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class RedisSessionManager {
    private static final Logger log = LoggerFactory.getLogger(RedisSessionManager.class);

    @Qualifier("stringRedisTemplate")
    @Autowired
    private StringRedisTemplate redisTemplate;

    @Value("${prefix.session}")
    private String SESSION_PREFIX;

    /**
     * Key of the shared online-id set; ids are added by both register paths and removed by
     * unRegister and by the batch sweep.
     */
    @Value("${spring.redis.key.weworkSet}")
    private String weworkSetKey;

    /**
     * The prefix is concatenated directly before the ip, so unlike the session prefix no separator
     * is inserted after it.
     */
    @Value("${prefix.instance}")
    private String INSTANCE_PREFIX;

    @Autowired
    private EpochManager epochManager;

    @Autowired
    DistributedLock lock;

    /**
     * 30 * 1000 = 30000, passed as the timeout to every batch lock in removeWithBatch.
     */
    private static final long LOCK_TIMEOUT = 30 * 1000;

    @PostConstruct
    public void init() {
        log.info("ready init redisSessionManager");
        // Null selects this instance's own epoch info, so whatever this instance's hash still
        // lists from an earlier run is swept once after injection.
        clearRemainData(null);
        log.info("end init redisSessionManager");
    }

    /**
     * A null epochInfo means this instance. Sessions are read from the hash of the given instance,
     * and that hash is deleted at the end.
     */
    public void clearRemainData(EpochInfo epochInfo) {
        if (epochInfo == null) {
            epochInfo = epochManager.toEpochInfo();
        }
        // A set is used because a Redis hash scan may return the same field more than once.
        Set<String> wids = Sets.newHashSet();
        // Default options carry no match pattern, so every field of the instance hash is
        // collected.
        ScanOptions scanOptions = ScanOptions.scanOptions().build();
        HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
        // The cursor holds a connection until closed, also when the scan fails; a close failure is
        // only logged and the sweep goes on.
        try (Cursor<Map.Entry<String, String>> cursor = hashOperations.scan(redisKeyForInstance(epochInfo),
                scanOptions)) {
            cursor.forEachRemaining(entry -> wids.add(entry.getKey()));
        } catch (IOException e) {
            log.error("cursor close with error", e);
        }
        if (CollectionUtils.isNotEmpty(wids)) {
            removeWithBatch(wids, epochInfo);
        }
        // The hash is deleted even when no ids were found; removeWithBatch never removes hash
        // fields, so this delete is what clears them.
        redisTemplate.delete(redisKeyForInstance(epochInfo));
    }

    /**
     * 登陆成功
     *
     * @param wid
     * @param session
     */
    public void directRegister(String wid, Session session) throws JsonProcessingException {
        // The JSON is written before the instance hash entry and the online set, and unlike
        // register no previous value is read.
        setWid2Session(wid, session);
        instancePutWid(wid);

        log.info("directRegister weworkId={}", wid);
        addOnlineWid(wid);
    }

    private void addOnlineWid(String wid) {
        SetOperations<String, String> setOperations = redisTemplate.opsForSet();
        setOperations.add(weworkSetKey, wid);
    }

    private void instancePutWid(String wid) {
        HashOperations<String, String, String> hashOperations = redisTemplate.opsForHash();
        // Field and value are both the wid; clearRemainData reads back only the field names.
        hashOperations.put(redisKeyForInstance(epochManager.toEpochInfo()), wid, wid);
    }

    private void setWid2Session(String wid, Session session) throws JsonProcessingException {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String redisKey = redisKeyForWid(wid);
        valueOperations.set(redisKey, JacksonUtils.getInstance().writeValueAsString(session));
    }

    public String redisKeyForInstance(EpochInfo epochInfo) {
        // The result is the prefix, then the ip, a colon and the port.
        return INSTANCE_PREFIX + epochInfo.getIp() + ":" + epochInfo.getPort();
    }

    /**
     * 根据企业微信号，获取预登陆态
     * @param wid
     * @return
     */
    public String getPreRegister(String wid) {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String redisKey = redisKeyForWid(wid);
        return valueOperations.get(redisKey);
    }

    /**
     * 注册登陆态，返回之前的登陆态
     * @param wid
     * @param session
     * @return
     */
    public String register(String wid, Session session) throws JsonProcessingException {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String redisKey = redisKeyForWid(wid);
        String preSession = valueOperations.get(redisKey);
        valueOperations.set(redisKey, JacksonUtils.getInstance().writeValueAsString(session));
        log.info("register weworkId={}", wid);

        addOnlineWid(wid);
        return preSession;
    }

    /**
     * Removal needs a stored session, a local session that belongs to this instance, and equal
     * sign-in dates. A connection from an earlier login closing therefore leaves a newer login's
     * data in place.
     */
    public void unRegister(Session session) {
        try {
            String wid = session.getWeworkId();
            Session redisSession = getSessionByWid(session.getWeworkId());
            if (session != null && redisSession != null && epochManager.belongToThisInstance(session) && redisSession.getSignInDate().equals(session.getSignInDate())) {
                redisTemplate.delete(redisKeyForWid(wid));
                redisTemplate.opsForHash().delete(redisKeyForInstance(epochManager.toEpochInfo()), wid);
                SetOperations<String, String> setOperations = redisTemplate.opsForSet();
                setOperations.remove(weworkSetKey, wid);
                log.info("weworkId={} session offline", wid);
            } else {
                log.info("can not remove session from redis,localSession={},redisSession={}", session,
                        redisSession);
            }
        } catch (IOException e) {
            log.error("unRegister {} ", e);
        }
    }

    /**
     * 切换所属企业微信
     *
     * @param weworkId 企业微信号
     * @param newCorpId 要切换的企业id
     */
    public void switchCorp(String weworkId, String newCorpId) {
        try {
            Session session = getSessionByWid(weworkId);
            if (session == null) {
                log.info("switchCorp {} to {} without session", weworkId, newCorpId);
                return;
            }
            if (Objects.equals(newCorpId, session.getCorpId())) {
                log.info("switchCorp {} to {} not change", weworkId, newCorpId);
                return;
            }
            log.info("switchCorp from {} to {}", session.getCorpId(), newCorpId);
            session.setCorpId(newCorpId);
            register(weworkId, session);
        } catch (IOException e) {
            log.error("switchCorp with error {} ", e);
        }
    }

    /**
     * A stored session that fails belongTo is reported as (false, null), so the caller never
     * receives it. Read and parse errors propagate.
     */
    public Pair<Boolean, Session> isOnline(String wid) throws IOException {
        Session session = getSessionByWid(wid);
        if (session != null && epochManager.belongTo(session)) {
            return Pair.of(true, session);
        } else {
            if (session != null) {
                log.debug("expired session {}", session);
            }
            return Pair.of(false, null);
        }
    }
    /**
     * Uses the same test as isOnline, but a read or parse error is logged and counted as offline.
     */
    public boolean checkIsOnline(String wid) {
        Session session = null;
        try {
            session = getSessionByWid(wid);
        } catch (IOException e) {
            log.error("getSessionByWid with error", e);
        }
        if (session != null && epochManager.belongTo(session)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A missing, empty or whitespace-only value gives null. Fields marked JsonIgnore come back at
     * their defaults.
     */
    public Session getSessionByWid(String wid) throws IOException {
        ValueOperations<String, String> valueOperations = redisTemplate.opsForValue();
        String sessionStr = valueOperations.get(redisKeyForWid(wid));
        if (StringUtils.isNoneBlank(sessionStr)) {
            return JacksonUtils.getInstance().readValue(sessionStr, Session.class);
        }
        return null;
    }

    public String redisKeyForWid(String wid) {
        // For example, prefix S and wid w1 give "S:w1".
        return SESSION_PREFIX + ":" + wid;
    }

    /**
     * Works in batches of 50 keys, each under its own multi-key lock, which is released in finally
     * even when the batch fails. Only sessions still held by the swept instance are removed.
     */
    private void removeWithBatch(Set<String> wids, EpochInfo epochInfo) {
        if (CollectionUtils.isEmpty(wids)) {
            return;
        }
        // Captured once for all batches; only sessions signed in strictly before this moment are
        // removed, so a login made during the sweep is kept.
        Date now = new Date();
        // For example, 120 ids become batches of 50, 50 and 20.
        List<List<String>> partition = Lists.partition(Lists.newArrayList(wids), 50);
        partition.forEach(subList -> {
            List<String> keys =
                    subList.stream().map(wid -> redisKeyForWid(wid)).collect(Collectors.toList());
            try {
                lock.tryMultiLock(keys, LOCK_TIMEOUT);
                // multiGet returns values in key order, with null for absent keys; the blank
                // filter drops those.
                List<String> values = redisTemplate.opsForValue().multiGet(keys);
                List<String> needDelWids =
                        values.stream().filter(value -> StringUtils.isNoneBlank(value)).map(value -> {
                            try {
                                return JacksonUtils.getInstance().readValue(value, Session.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        }).filter(session -> epochInfo.belongToInstance(session) && session.getSignInDate().before(now))
                                .map(session -> session.getWeworkId()).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(needDelWids)) {
                    redisTemplate.delete(
                            needDelWids.stream().map(wid -> redisKeyForWid(wid)).collect(Collectors.toList()));
                    // Set members are removed by the id read from each session's JSON, not by the
                    // scanned hash field.
                    redisTemplate.opsForSet().remove(weworkSetKey, needDelWids.toArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.error("lock and deal with error", e);
            } finally {
                lock.unlockMultiLock(keys);
            }
        });
    }

}
