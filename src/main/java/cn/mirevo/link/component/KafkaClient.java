/*
 * Wraps a String-keyed Kafka template for sending and a consumer factory for building consumers.
 * The constructor installs a listener on the shared template that forwards each send outcome to an
 * optional delegate, set later through setProducerListener, and it also logs every failed send.
 * Until the setter is called, successes are dropped and failures are only logged.
 */
package cn.mirevo.link.component;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.ConsumerFactory;
import org.springframework.kafka.core.KafkaTemplate;
import org.springframework.kafka.support.ProducerListener;
import org.springframework.kafka.support.ProducerListenerAdapter;
import org.springframework.kafka.support.SendResult;
import org.springframework.stereotype.Component;
import org.springframework.util.concurrent.ListenableFuture;

@Component
public class KafkaClient {

    private static final Logger log = LoggerFactory.getLogger(KafkaClient.class);

    private KafkaTemplate<String, String> kafkaTemplate;

    private ProducerListener<String, String> producerListener;

    @Autowired
    private ConsumerFactory consumerFactory;

    @Autowired
    public KafkaClient(KafkaTemplate<String, String> kafkaTemplate) {
        this.kafkaTemplate = kafkaTemplate;
        // The listener is set on the injected template itself, so it sees the result of every send
        // made through that template, not only sends from sendMessage.
        this.kafkaTemplate.setProducerListener(new ProducerListenerAdapter<String, String>() {
            @Override
            public void onSuccess(String topic, Integer partition, String key, String value,
                                  RecordMetadata recordMetadata) {
                if (KafkaClient.this.producerListener != null) {
                    producerListener.onSuccess(topic, partition, key, value, recordMetadata);
                }
            }

            @Override
            public void onError(String topic, Integer partition, String key, String value, Exception exception) {
                if (KafkaClient.this.producerListener != null) {
                    producerListener.onError(topic, partition, key, value, exception);
                }
                log.error("Kafka send message on error topic: {}, partition: {}, key: {}, exception: {}",
                        topic, partition, key, exception);
            }

            // Returning true asks the template to report successful sends as well, so onSuccess
            // reaches the delegate.
            public boolean isInterestedInSuccess() {
                return true;
            }
        });
    }


    public void setProducerListener(ProducerListener<String, String> producerListener) {
        if (producerListener == null) {
            throw new IllegalArgumentException("ProducerListener must not be null");
        }
        this.producerListener = producerListener;
    }


    public ListenableFuture<SendResult<String, String>> sendMessage(String topic, String key, String data) {
        try {
            return kafkaTemplate.send(topic, key, data);
        } catch (Exception e) {
            log.error("sendMessage exception, e:{}, topic:{}  ", e, topic);
            // Only exceptions thrown while the send is being started land here; failures after
            // that surface through the returned future and through the listener's onError.
            throw e;
        }
    }


    /**
     * A null client id suffix is passed, so the only override the consumer gets is the given group
     * id.
     */
    public Consumer buildConsumer(String groupId) {
        return consumerFactory.createConsumer(groupId, null);
    }
}
