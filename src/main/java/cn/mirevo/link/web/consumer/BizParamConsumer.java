/*
 * Listens on a Kafka topic for platform events and applies parameter changes to the per-business
 * operation rules held in OpRuleConfig. After the bean is created, init builds and subscribes the
 * consumer, then a background thread waits 40 seconds and enters an endless poll loop. Each record
 * is decoded as a SystemEventMessage envelope whose content is a SystemParamChangeEvent. That
 * event first refreshes the business's sleep config and then rebuilds its rule map from the new
 * params.
 */
package cn.mirevo.link.web.consumer;

import cn.mirevo.link.common.dto.system.SystemEventMessage;
import cn.mirevo.link.common.dto.system.SystemParamChangeEvent;
import cn.mirevo.link.common.enums.SystemEventType;
import cn.mirevo.link.common.utils.JacksonUtils;
import cn.mirevo.link.common.utils.NamedThreadFactory;
import cn.mirevo.link.component.KafkaClient;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.rule.OpRule;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class BizParamConsumer {
    private static final Logger log = LoggerFactory.getLogger(BizParamConsumer.class);


    @Value("${kafka.topic.wwPlatformEvent}")
    private String platformEventTopic;
    @Value("${kafka.groupId.wwPlatformEvent}")
    private String groupId;
    @Autowired
    KafkaClient kafkaClient;

    @Autowired
    OpRuleConfig opRuleConfig;

    /**
     * Assigned in init rather than injected; the poll thread reads it, so it has to be set before
     * that thread starts.
     */
    JacksonUtils jacksonUtils;

    /**
     * Created and subscribed on the Spring thread in init, then used only by the poll thread.
     */
    private Consumer<String, String> consumer;

    Thread thread;

    ExecutorService executorService = new ThreadPoolExecutor(4, 8,
            1, TimeUnit.MINUTES, new ArrayBlockingQueue<>(100),
            new NamedThreadFactory("bizParamExecutor"), new ThreadPoolExecutor.CallerRunsPolicy());


    @PostConstruct
    public void init() {
        this.jacksonUtils = JacksonUtils.getInstance();

        this.consumer = kafkaClient.buildConsumer(groupId);
        this.consumer.subscribe(Collections.singleton(platformEventTopic));

        // 延迟40秒后开始消费
        thread = new Thread(() -> {
            try {
                // An interrupt during the wait is only logged, and polling still starts.
                TimeUnit.SECONDS.sleep(40);
            } catch (InterruptedException e) {
                log.error("error", e);
            }
            start();
        });
        thread.start();
    }

    /**
     * Never returns. Failures on single records are caught inside the batch so that one bad record
     * does not stop the rest, and the outer catch keeps the loop alive after a poll error.
     */
    private void start() {
        for (; ; ) {
            try {
                ConsumerRecords<String, String> records = consumer.poll(20);
                for (ConsumerRecord<String, String> record : records) {
                    try {
                        dealBusiness(record);
                    } catch (Exception e) {
                        log.error("处理平台事件消息失败:{}", record, e);
                    }
                }
            } catch (Exception e) {
                log.error("BizParamConsumer error", e);
            } finally {
                // Offsets are committed asynchronously after every poll, whether or not the
                // records were handled, so a record that failed is logged and then passed over.
                consumer.commitAsync();
            }
        }
    }

    private void dealBusiness(ConsumerRecord<String, String> record) {
        log.info("record={}", record);
        try {
            SystemEventMessage eventMessage = jacksonUtils.readValue(record.value(), SystemEventMessage.class);
            SystemEventType eventType = SystemEventType.getType(eventMessage.getType());
            // Only unrecognized types are dropped; any recognized type goes on to be read as a
            // parameter-change event.
            if (eventType == null) {
                log.warn("unknown eventType ,eventMessage={}", eventMessage);
                return;
            }
            SystemParamChangeEvent event = jacksonUtils.readValue(eventMessage.getContent(), SystemParamChangeEvent.class);
            if (event == null) {
                return;
            }
            opRuleConfig.freshBizSleepConfig(event.getBizId(), event.getParams());
            Map<String, OpRule> opRuleMap = opRuleConfig.getOpRuleMap(event.getBizId());
            Map<String, OpRule> newOpRuleMap = opRuleConfig.buildRuleFromParams(event.getParams(), opRuleMap);
            // A null or empty rebuilt map leaves the current rules in place, even though the sleep
            // config was already refreshed above.
            if (MapUtils.isNotEmpty(newOpRuleMap)) {
                opRuleConfig.setOpRuleMap(event.getBizId(), newOpRuleMap);
            }

        } catch (Exception e) {
            log.error("set biz OpRule with error", e);
        }
    }


}
