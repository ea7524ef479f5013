package cn.mirevo.link.common.component;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.redisson.RedissonMultiLock;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 基于 Redisson 的分布式锁，key 原样作为锁名
 */
@Component
public class DistributedLock {

    @Autowired
    private RedissonClient redissonClient;

    /**
     * Blocks until the lock is held; the lease is renewed until unlock.
     */
    public void lock(String key) {
        redissonClient.getLock(key).lock();
    }

    /**
     * Tries once, without waiting; a held lock expires after leaseTime milliseconds.
     */
    public boolean tryLock(String key, long leaseTime) throws InterruptedException {
        return redissonClient.getLock(key).tryLock(0, leaseTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Releases the lock only when the current thread holds it, so it is safe in a finally block
     * after a failed try.
     */
    public void unlock(String key) {
        RLock lock = redissonClient.getLock(key);
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    /**
     * Locks all keys together, waiting at most waitTime milliseconds; either all are held or
     * none.
     */
    public boolean tryMultiLock(Collection<String> keys, long waitTime) throws InterruptedException {
        RLock[] locks = keys.stream().map(redissonClient::getLock).toArray(RLock[]::new);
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
        return redissonClient.getLock(key).isLocked();
    }
}
