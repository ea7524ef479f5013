/*
 * Sets up and inspects the state that the integration tests share with a running link server:
 * device rows in the database, signed-in test devices, and records on Kafka topics. A test calls
 * addDevice or signedInDevice before it connects, because sign-in uses the token stored in the
 * row. Slow effects are checked by polling: eventually re-reads a supplier, and Topic.await scans
 * the records it has collected. Every wait is capped at 20 s and then fails the test with the last
 * value seen.
 */
package cn.mirevo.link;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the application as WebApplication does, against the servers of scripts/servers.sh, on ports
 * of its own so that it runs beside a started link server. The ports can be moved with -Dtest.port.*.
 */
@SpringBootTest(classes = WebApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT,
        properties = {
                "server.port=${test.port.http:18080}",
                "link.port=${test.port.link:18081}",
                "dubbo.port=${test.port.dubbo:20981}",
                "link.readerIdleSeconds=6",
                "link.writerIdleSeconds=3"
        })
public abstract class LinkTestBase {

    @Value("${link.port}")
    protected int linkPort;

    @Value("${skynet.ack.topic}")
    protected String ackTopic;

    @Value("${spring.kafka.bootstrap-servers}")
    private String kafkaServers;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected TestRestTemplate http;

    /** A device row for this token; its account id and biz as given. */
    protected void addDevice(String weworkId, long bizId, String token) {
        // Rows matching either the token or the account id are removed first, so a rerun or an
        // earlier row with one of the two keys cannot leave two rows that claim this device.
        jdbc.update("DELETE FROM wework_device WHERE token = ? OR wework_id = ?", token, weworkId);
        jdbc.update("INSERT INTO wework_device (wework_id, biz_id, token, skynet_version, skynet_version_code) "
                + "VALUES (?, ?, ?, '1.0.0', 1)", weworkId, bizId, token);
    }

    // The token and corp id are derived from the account id, for example "x" gives token "token-x"
    // and corp "corp-x". The caller owns the returned device and closes it, as the tests do with
    // try-with-resources.
    protected TestDevice signedInDevice(String weworkId, long bizId) throws Exception {
        String token = "token-" + weworkId;
        addDevice(weworkId, bizId, token);
        TestDevice device = new TestDevice(linkPort, true);
        device.signIn("corp-" + weworkId, token);
        return device;
    }

    /** Waits up to 20 s for the value to become the expected one. */
    protected static void eventually(Object expected, Supplier<Object> actual) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // Checks about every 200 ms. The final assertEquals after the loop reports the last value
        // read when the deadline passes; it does not throw a bare timeout.
        while (System.currentTimeMillis() < end && !expected.equals(actual.get())) {
            Thread.sleep(200);
        }
        assertEquals(expected, actual.get());
    }

    protected void awaitStatus(String requestId, int status) throws InterruptedException {
        // status is boxed to Integer and compared with Integer.equals, so the query must map to
        // Integer.class for the match to succeed.
        eventually(status, () -> jdbc.queryForObject("SELECT status FROM link_op_log WHERE request_id = ?",
                Integer.class, requestId));
    }

    /** Reads what is put on a Kafka topic after it was made. */
    protected class Topic implements AutoCloseable {
        /**
         * Partitions are assigned by hand and no group id is set, so no consumer group is joined
         * and no offsets are committed.
         */
        private final KafkaConsumer<String, String> consumer;
        /**
         * Records are only ever appended here. Later awaits on the same Topic scan them again and
         * can return a record that an earlier await already returned.
         */
        private final List<ConsumerRecord<String, String>> seen = new ArrayList<>();

        public Topic(String topic) {
            Properties props = new Properties();
            props.put("bootstrap.servers", kafkaServers);
            props.put("key.deserializer", StringDeserializer.class.getName());
            props.put("value.deserializer", StringDeserializer.class.getName());
            consumer = new KafkaConsumer<>(props);
            List<TopicPartition> partitions = consumer.partitionsFor(topic).stream()
                    .map(p -> new TopicPartition(topic, p.partition())).collect(Collectors.toList());
            consumer.assign(partitions);
            // seekToEnd is lazy. Calling position on each partition fixes the end offsets now, so
            // records produced after the constructor returns are read. Without it, the seek would
            // happen at the first poll and could skip records sent in between.
            consumer.seekToEnd(partitions);
            partitions.forEach(consumer::position);
        }

        /** The first record whose value satisfies the test, waiting up to 20 s. */
        public String await(Predicate<String> test) {
            long end = System.currentTimeMillis() + 20_000;
            while (System.currentTimeMillis() < end) {
                // Records collected earlier are tested before polling again, so a matching record
                // that arrived during a previous await is still found.
                for (ConsumerRecord<String, String> record : seen) {
                    if (test.test(record.value())) {
                        return record.value();
                    }
                }
                consumer.poll(Duration.ofMillis(200)).forEach(seen::add);
            }
            throw new AssertionError("no such record on the topic, saw " + values());
        }

        public List<String> values() {
            // Returns a snapshot of the values that cannot be modified. Records collected after
            // the call are not included.
            return Collections.unmodifiableList(seen.stream().map(ConsumerRecord::value).collect(Collectors.toList()));
        }

        @Override
        public void close() {
            consumer.close();
        }
    }
}
