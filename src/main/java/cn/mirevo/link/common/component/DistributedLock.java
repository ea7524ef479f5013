package cn.mirevo.link.common.component;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 基于 Redisson 的分布式锁；锁名为 LOCK_PREFIX + key, so a lock never takes the Redis key of the data it guards
 */
@Component
public class DistributedLock {

    private static final String LOCK_PREFIX = "lock:";

    @Autowired
    private RedissonClient redissonClient;

    private RLock getLock(String key) {
        return redissonClient.getLock(LOCK_PREFIX + key);
    }

    /**
     * Blocks until the lock is held; the lease is renewed until unlock.
     */
    public void lock(String key) {
        getLock(key).lock();
    }

    /**
     * Tries once, without waiting; a held lock expires after leaseTime milliseconds, or with -1 is
     * renewed until unlock.
     */
    public boolean tryLock(String key, long leaseTime) throws InterruptedException {
        return getLock(key).tryLock(0, leaseTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Releases the lock only when the current thread holds it, so it is safe in a finally block
     * after a failed try.
     */
    public void unlock(String key) {
        RLock lock = getLock(key);
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    /**
     * Locks all keys together, waiting at most waitTime milliseconds; either all are held or
     * none.
     */
    public boolean tryMultiLock(Collection<String> keys, long waitTime) throws InterruptedException {
        RLock[] locks = keys.stream().map(this::getLock).toArray(RLock[]::new);
        return new RedissonMultiLock(locks).tryLock(waitTime, -1, TimeUnit.MILLISECONDS);
    }

    /**
     * Releases each of the keys that the current thread holds.
     */
    public void unlockMultiLock(Collection<String> keys) {
        keys.forEach(this::unlock);
    }

    /**
     * Whether anyone holds the lock of this key.
     */
    public boolean checkExistLock(String key) {
        return getLock(key).isLocked();
    }
}
