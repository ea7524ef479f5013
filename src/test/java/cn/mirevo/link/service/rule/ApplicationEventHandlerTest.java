/*
 * Gives ApplicationEventHandler a RuleService proxy that throws from every method and attaches a
 * logback ListAppender to the handler's logger. It then waits up to 3 s for an ERROR event whose
 * throwable message is the proxy's "redis down".
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.model.dto.IncreaseLimitRequest;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationEventHandlerTest {

    @Test
    void aFailedLimitIncreaseIsLogged() throws Exception {
        ApplicationEventHandler handler = new ApplicationEventHandler();
        // Every call on the proxy throws, toString included.
        handler.ruleService = (RuleService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RuleService.class}, (proxy, method, args) -> {
                    throw new IllegalStateException("redis down");
                });
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        ((Logger) LoggerFactory.getLogger(ApplicationEventHandler.class)).addAppender(appender);

        handler.handleIncreaseLimitRequest(new IncreaseLimitRequest());
        // Checks every 50 ms for up to 3 s, so an error logged after handleIncreaseLimitRequest
        // returns is still caught.
        long end = System.currentTimeMillis() + 3000;
        while (appender.list.stream().noneMatch(e -> e.getLevel() == Level.ERROR) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Only an ERROR event carrying the proxy's exception counts.
        assertTrue(appender.list.stream().anyMatch(e -> e.getLevel() == Level.ERROR && e.getThrowableProxy() != null
                && e.getThrowableProxy().getMessage().equals("redis down")));
    }
}
