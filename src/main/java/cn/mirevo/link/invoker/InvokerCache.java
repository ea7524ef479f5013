/*
 * Caches Dubbo invokers referred straight to one ip:port, so calls reach that instance without
 * load balancing. invokerMap maps each key to its invoker, and instanceIp2InvokerMap groups the
 * same entries by "ip:port" so destroyOtherInstance can drop every invoker of one instance. Both
 * getInvoker overloads use double-checked creation under the interned key string, and changes to
 * one location's set lock the interned location string. init sets protocol, so it must run before
 * any getInvoker call; destroy releases the cached invokers at shutdown.
 */
package cn.mirevo.link.invoker;

import cn.mirevo.link.common.utils.ThreadPoolMonitorUtils;
import cn.mirevo.link.invoker.dto.InvokerEntry;

import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.alibaba.dubbo.common.store.DataStore;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Protocol;
import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * invoker的缓存类
 */
@Component
public class InvokerCache {

    private static final Logger log = LoggerFactory.getLogger(InvokerCache.class);

    private Protocol protocol;

    private Map<String, Invoker> invokerMap = new ConcurrentHashMap<>();

    /**
     * The sets are plain HashSets, so every read or change of one happens under the interned
     * location lock.
     */
    private Map<String, Set<InvokerEntry>> instanceIp2InvokerMap = new ConcurrentHashMap<>();

    /**
     * Used when neither the RPC context nor the invocation attachments carry a timeout; it is kept
     * as a string because it becomes a URL parameter.
     */
    private String defaultTimeout = "2000";

    private String splitCharStr = "#";


    /**
     * 加载dubbo协议，并异步将Dubbo线程池加入监控
     */
    @PostConstruct
    public void init() {
        ExtensionLoader<Protocol> protocolExtensionLoader = ExtensionLoader.getExtensionLoader(Protocol.class);
        protocol = protocolExtensionLoader.getExtension("dubbo");
        // A background thread waits 10 seconds, then registers each executor held in Dubbo's
        // DataStore under the executor key with the monitor. If interrupted it restores the flag
        // and continues right away.
        Thread thread = new Thread(() -> {
            try {
                //延迟10秒后再读取Dubbo线程池
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            DataStore dataStore = ExtensionLoader.getExtensionLoader(DataStore.class).getDefaultExtension();
            Map<String, Object> executors = dataStore.get(Constants.EXECUTOR_SERVICE_COMPONENT_KEY);
            for (Map.Entry<String, Object> entry : executors.entrySet()) {
                ExecutorService executor = (ExecutorService) entry.getValue();
                ThreadPoolMonitorUtils.addToMonitor(executor);
            }
        });
        thread.start();
    }


    @PreDestroy
    public void destroy() {
        // The iterator removes each entry after its invoker is destroyed, so invokerMap ends up
        // empty.
        Iterator<Map.Entry<String, Invoker>> iterator = invokerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Invoker> entry = iterator.next();
            Invoker invoker = entry.getValue();
            if (invoker != null) {
                invoker.destroy();
            }
            iterator.remove();
        }
    }

    /**
     * 销毁指定ip:port下的invoker
     */
    public void destroyOtherInstance(String ip, int port) {
        String instanceLocation = getInstanceLocation(ip, port);
        // the same lock as collectInstanceInvoker, so no invoker is added while the set is emptied
        synchronized (instanceLocation.intern()) {
            Set<InvokerEntry> invokers = instanceIp2InvokerMap.get(instanceLocation);
            if (CollectionUtils.isNotEmpty(invokers)) {
                Iterator<InvokerEntry> it = invokers.iterator();
                while (it.hasNext()) {
                    InvokerEntry entry = it.next();
                    if (entry.getInvoker() != null) {
                        invokerMap.remove(entry.getKey());
                        entry.getInvoker().destroy();
                        it.remove();
                    }
                }
                // The whole location entry is dropped, including any entries with a null invoker
                // that the loop left in the set.
                instanceIp2InvokerMap.remove(instanceLocation);
            }
        }
    }

    /**
     * 获取指定ip:port上的服务Invoker（不做负载均衡）
     */
    public <T> Invoker<T> getInvoker(Class<T> cls, String ip, int port) {
        String instanceLocation = getInstanceLocation(ip, port);
        String key = cls.getName() + instanceLocation;
        // Lock-free fast path on the concurrent map.
        if (invokerMap.get(key) != null) {
            return invokerMap.get(key);
        }
        // Timeout and retries come from the current RPC context URL, or 2000 and 0 without one.
        // They are not part of this key, so the first caller's values stay for that class and
        // location.
        URL contextUrl = RpcContext.getContext().getUrl();
        String timeout = contextUrl == null ? defaultTimeout : contextUrl.getParameter("timeout", defaultTimeout);
        String retry = contextUrl == null ? "0" : contextUrl.getParameter("retries", "0");
        synchronized (key.intern()) {
            // Checked again because another thread may have created the invoker while this one
            // waited for the lock.
            if (invokerMap.get(key) == null) {
                URL url = getUrl(cls, ip, port, timeout, retry);
                Invoker invoker = protocol.refer(cls, url);
                invokerMap.put(key, invoker);
                // Takes the location lock while the key lock is still held.
                collectInstanceInvoker(key, instanceLocation, invoker);
            }
        }
        return invokerMap.get(key);
    }

    private String getInstanceLocation(String ip, int port) {
        return ip + ":" + port;
    }

    private void collectInstanceInvoker(String key, String instanceLocation, Invoker needCacheInvoker) {
        synchronized (instanceLocation.intern()) {
            // getOrDefault plus put creates the set for a location's first invoker; the lock makes
            // this read-modify-write atomic against destroyOtherInstance.
            Set<InvokerEntry> invokerEntrySet = instanceIp2InvokerMap.getOrDefault(instanceLocation, Sets.newHashSet());
            invokerEntrySet.add(new InvokerEntry(key, instanceLocation, needCacheInvoker));
            instanceIp2InvokerMap.put(instanceLocation, invokerEntrySet);
        }
    }


    /**
     * 获取Invoker，从invocationAttachment获取相关信息
     */
    public <T> Invoker<T> getInvoker(Class<T> cls, String ip, int port, Invocation invocation) {
        String timeout = invocation.getAttachment("timeout", defaultTimeout);
        String retry = invocation.getAttachment("retries", "0");
        String instanceLocation = getInstanceLocation(ip, port);
        // Timeout and retries are part of this key, so a call with timeout 5000 gets a separate
        // invoker from one with 2000.
        String key = getKey(cls, timeout, retry, instanceLocation);
        if (invokerMap.get(key) != null) {
            return invokerMap.get(key);
        }
        synchronized (key.intern()) {
            if (invokerMap.get(key) == null) {
                URL url = getUrl(cls, ip, port, timeout, retry);
                Invoker invoker = protocol.refer(cls, url);
                invokerMap.put(key, invoker);
                collectInstanceInvoker(key, instanceLocation, invoker);
            }
        }
        return invokerMap.get(key);
    }

    private <T> String getKey(Class<T> cls, String timeout, String retry, String instanceLocation) {
        return StringUtils.join(new Object[] { cls.getName(), instanceLocation, timeout, retry }, splitCharStr);

    }

    private <T> URL getUrl(Class<T> cls, String ip, int port, String timeout, String retry) {
        Map<String, String> paramMap = Maps.newHashMap();
        paramMap.put("timeout", timeout);
        paramMap.put("retries", retry);
        // Builds a dubbo URL to ip:port whose path is the interface name, with timeout and retries
        // as parameters.
        return new URL("dubbo", ip, port, cls.getName(), paramMap);
    }

}
