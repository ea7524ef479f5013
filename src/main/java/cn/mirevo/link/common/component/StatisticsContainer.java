/*
 * Collects per-operation statistics records from any thread into a concurrent queue and, once a
 * minute on a single thread named statistics-1, drains the queue and logs the op log ids grouped
 * by record type. Nothing is logged unless init has run, which Spring does through @PostConstruct;
 * after destroy, records still pile up but are no longer drained.
 */
package cn.mirevo.link.common.component;

import cn.mirevo.link.common.dto.StatisticsOpDto;
import cn.mirevo.link.common.utils.NamedThreadFactory;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 操作统计：收集重试、超时记录，每分钟按类型汇总打印一次
 */
@Component
public class StatisticsContainer {

    private static final Logger log = LoggerFactory.getLogger(StatisticsContainer.class);

    private final Queue<StatisticsOpDto> opDtos = new ConcurrentLinkedQueue<>();

    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("statistics"));

    @PostConstruct
    public void init() {
        // First run one minute after init, then one minute after each run finishes, so runs never
        // overlap.
        scheduler.scheduleWithFixedDelay(this::printOpStatistics, 1, 1, TimeUnit.MINUTES);
    }

    @PreDestroy
    public void destroy() {
        scheduler.shutdown();
    }

    public void putOpDto(StatisticsOpDto dto) {
        // ConcurrentLinkedQueue rejects null with a NullPointerException, so null records are
        // ignored instead.
        if (dto != null) {
            opDtos.offer(dto);
        }
    }

    private void printOpStatistics() {
        // An exception would stop the scheduled task, so it is only logged.
        try {
            // Polling until poll returns null drains the queue; records added meanwhile land in
            // this round or the next. Example: RETRY_FAIL ids 7 and 9 plus TIMEOUT id 4 log two
            // lines, RETRY_FAIL count=2 ids=[7, 9] and TIMEOUT count=1 ids=[4]; an empty queue
            // logs nothing.
            Map<StatisticsOpDto.OpStatisticsType, List<Long>> type2Ids = Stream.generate(opDtos::poll)
                    .takeWhile(dto -> dto != null)
                    .collect(Collectors.groupingBy(StatisticsOpDto::getType,
                            Collectors.mapping(StatisticsOpDto::getOpLogId, Collectors.toList())));
            type2Ids.forEach((type, ids) -> log.info("op statistics type={},count={},ids={}", type, ids.size(), ids));
        } catch (Exception e) {
            log.error("print op statistics with error", e);
        }
    }
}
