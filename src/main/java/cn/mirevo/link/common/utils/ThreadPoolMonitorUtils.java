/*
 * Keeps a static list of executors registered through addToMonitor and logs each one once a minute
 * from a daemon thread, whose schedule starts when the class loads. Registration can happen at any
 * time, including while a print is running.
 */
package cn.mirevo.link.common.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程池监控：每分钟打印一次已登记线程池的状态（线程数、活跃数、排队数、完成数）
 */
public final class ThreadPoolMonitorUtils {

    private static final Logger log = LoggerFactory.getLogger(ThreadPoolMonitorUtils.class);

    /**
     * Copy-on-write, so an executor added during a print does not disturb the loop, which walks a
     * snapshot.
     */
    private static final List<ExecutorService> EXECUTORS = new CopyOnWriteArrayList<>();

    private static final ScheduledExecutorService MONITOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "threadPoolMonitor");
        // Daemon, so the monitor thread never keeps the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    static {
        // With scheduleAtFixedRate, an exception escaping print would cancel all later runs.
        MONITOR.scheduleAtFixedRate(ThreadPoolMonitorUtils::print, 1, 1, TimeUnit.MINUTES);
    }

    private ThreadPoolMonitorUtils() {
    }

    public static void addToMonitor(ExecutorService executor) {
        if (executor != null) {
            EXECUTORS.add(executor);
        }
    }

    private static void print() {
        // ThreadPoolExecutor.toString carries state, pool size, active threads, queued and completed tasks.
        for (ExecutorService executor : EXECUTORS) {
            log.info("thread pool {}", executor);
        }
    }
}
