/*
 * Buffers LinkOpLog rows in a bounded in-memory queue and writes them to the database in batches
 * from one background thread started at bean init. Each pass of the worker first writes its buffer
 * if that holds 100 rows, or holds any rows and more than 50 ms have passed since the last write,
 * then polls up to 25 more rows. A scheduler logs the queue length every 5 seconds. On destroy the
 * worker leaves its loop, writes every row still buffered or queued, and destroy waits for that.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class RuleBatchInsertService {
    @Autowired
    LinkOpLogMapper linkOpLogMapper;
    private AtomicBoolean run = new AtomicBoolean(true);
    /**
     * offer returns false once 500000 rows are queued; put ignores that, so rows beyond capacity
     * are dropped without an error.
     */
    private BlockingQueue<LinkOpLog> queue = new ArrayBlockingQueue<LinkOpLog>(500000);
    ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    private Thread thread;
    private static final int BATCH_SIZE = 100;
    private static final long MAX_WAIT_MILSEC = 50;

    /**
     * A null or empty collection is ignored. The lock keeps two concurrent puts from interleaving
     * their rows; the worker takes rows without this lock.
     */
    public synchronized void put(Collection<LinkOpLog> collection) {
        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        for (LinkOpLog linkOpLog : collection) {
            queue.offer(linkOpLog);
        }
    }

    @PostConstruct
    public void init() {
        thread = new Thread(() -> {
            long lastOpTime = System.currentTimeMillis();
            List<LinkOpLog> temList = Lists.newArrayListWithExpectedSize(BATCH_SIZE / 2);
            while (run.get()) {
                try {
                    long now = System.currentTimeMillis();
                    int size = temList.size();
                    // Example: 30 rows after 60 ms are written; 30 rows after 40 ms wait for
                    // another pass.
                    if (size >= BATCH_SIZE
                            || ((now - lastOpTime > MAX_WAIT_MILSEC) && size > 0)) {
                        // If this throws, the rows are dropped with the error logged, so a row the
                        // database rejects does not hold back the rows after it.
                        try {
                            linkOpLogMapper.batchInsert(temList);
                        } finally {
                            // The timer and buffer are reset whether or not the insert succeeded.
                            lastOpTime = System.currentTimeMillis();
                            temList.clear();
                        }
                    }
                    int count = 0;
                    LinkOpLog item;
                    // Each poll waits up to 20 ms, so an idle loop repeats about every 20 ms. A
                    // busy pass stops at 25 rows, so the buffer can reach 124 rows before the next
                    // check writes it.
                    while ((item = queue.poll(20, TimeUnit.MILLISECONDS)) != null) {
                        temList.add(item);
                        count++;
                        if (count >= BATCH_SIZE / 4) {
                            break;
                        }
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupt during the poll, is logged and the
                    // loop goes on; only the run flag ends it.
                    log.error("insert with error", e);
                }

            }
            // 退出前写入还在缓冲和队列里的行
            queue.drainTo(temList);
            if (!temList.isEmpty()) {
                linkOpLogMapper.batchInsert(temList);
            }
            log.info("backend insert thread exit");
        });

        thread.start();
        log.info("backend insert thread start");
        //输出队列长度
        scheduledExecutorService.scheduleWithFixedDelay(() -> {
            log.info("batchInsert queue size={}", queueSize());
        }, 10, 5, TimeUnit.SECONDS);
    }

    @PreDestroy
    public void destroy() throws InterruptedException {
        // The worker stops after its current pass and writes the rows left; this waits for it.
        run.getAndSet(false);
        // Blocks until the worker has written its remaining rows; only then is the logging
        // scheduler shut down.
        thread.join();
        scheduledExecutorService.shutdown();
    }

    /**
     * Counts only queued rows, not those already moved into the worker's buffer.
     */
    public int queueSize() {
        return queue.size();
    }

}
