/*
 * Runs each IncreaseLimitRequest event published in the Spring context on a four-thread pool, so
 * the publisher does not wait for RuleService.increaseLimitIfExist. Each request is logged before
 * the call, and any exception from the call is logged and dropped. The pool is shut down when the
 * bean is destroyed.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.model.dto.IncreaseLimitRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class ApplicationEventHandler {

    @Autowired
    RuleService ruleService;


    private ExecutorService executorService = Executors.newFixedThreadPool(4);

    @EventListener(IncreaseLimitRequest.class)
    public void handleIncreaseLimitRequest(IncreaseLimitRequest increaseLimitRequest) {
        // The Future from submit is discarded, so the catch inside the task is the only place an
        // error surfaces.
        executorService.submit(() -> {
            log.info("increaseLimitRequest={}", increaseLimitRequest);
            try {
                ruleService.increaseLimitIfExist(increaseLimitRequest.getWId(), increaseLimitRequest.getCommand(), increaseLimitRequest.getType());
            } catch (Exception e) {
                log.error("increaseLimit failed, increaseLimitRequest={}", increaseLimitRequest, e);
            }
        });
    }

    @PreDestroy
    public void destroy() {
        // shutdown stops new submissions but lets tasks already queued run to the end.
        executorService.shutdown();
    }
}
