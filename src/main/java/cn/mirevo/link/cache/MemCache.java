/*
 * Detects repeated keys within a one-minute window: check returns false only the first time a
 * non-blank key is seen, and true after that until the entry expires a minute after it was
 * written.
 */
package cn.mirevo.link.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class MemCache {

    static final Cache<String, String> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .concurrencyLevel(Runtime.getRuntime().availableProcessors())
            .initialCapacity(10000).build();


    public boolean check(String key) {
        if (StringUtils.isBlank(key)) {
            return true;
        }
        if (cache.getIfPresent(key) == null) {
            // Interned strings give equal keys one shared monitor, so when two threads race on a
            // new key, only one stores it and gets false.
            synchronized (key.intern()) {
                if (cache.getIfPresent(key) == null) {
                    cache.put(key, "");
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @PreDestroy
    public void destroy() {
        cache.invalidateAll();
    }
}
