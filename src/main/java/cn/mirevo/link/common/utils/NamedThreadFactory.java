/*
 * Thread factory that names each thread it creates after a fixed prefix and a running number.
 */
package cn.mirevo.link.common.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程名为 name-序号 的线程工厂
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String name;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 1, so a factory named statistics creates statistics-1, then
        // statistics-2.
        return new Thread(r, name + "-" + threadNumber.getAndIncrement());
    }
}
