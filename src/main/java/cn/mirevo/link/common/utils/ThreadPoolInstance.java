/*
 * Shared executor created once, when the class loads, and handed out by getInstance.
 */
package cn.mirevo.link.common.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 公共线程池；队列满时由提交线程执行，任务不会被丢弃
 */
public final class ThreadPoolInstance {

    /**
     * Runs 16 core threads; only when the 1000-slot queue is full are extra threads added, up to
     * 32, and these end after one idle minute; with 32 busy threads and a full queue the
     * submitting thread runs the task itself.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(16, 32,
            1, TimeUnit.MINUTES, new LinkedBlockingQueue<>(1000),
            new NamedThreadFactory("commonPool"), new ThreadPoolExecutor.CallerRunsPolicy());

    private ThreadPoolInstance() {
    }

    public static ThreadPoolExecutor getInstance() {
        return EXECUTOR;
    }
}
