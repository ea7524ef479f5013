/*
 * Every method of this Spring StopWatch wrapper is a no-op when enable is false, so timing code
 * can stay in place and be turned on by the flag.
 */
package cn.mirevo.link.common.dto;

import org.slf4j.Logger;
import org.springframework.util.StopWatch;

/**
 * 分段计时，print 时把各段耗时写入调用方的 logger；enable 为 false 时什么也不做
 */
public class StopWatchDto {

    private final StopWatch stopWatch;

    private final boolean enable;

    private final Logger log;

    public StopWatchDto(String id, boolean enable, Logger log) {
        this.stopWatch = new StopWatch(id);
        this.enable = enable;
        this.log = log;
    }

    /**
     * Spring's StopWatch throws IllegalStateException when start is called while a task is still
     * running, so each start needs a stop first.
     */
    public void start(String taskName) {
        if (enable) {
            stopWatch.start(taskName);
        }
    }

    public void stop() {
        if (enable) {
            stopWatch.stop();
        }
    }

    public void print() {
        if (enable) {
            // prettyPrint lists each task with its time and share of the total.
            log.info(stopWatch.prettyPrint());
        }
    }
}
