/*
 * Starts RuleBatchInsertService with a proxy mapper that collects the request ids of each
 * collection it receives. The mapper throws for any collection that contains "bad". The tests
 * check that rows put after a rejected one are still inserted and that rows put just before
 * destroy are inserted.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.dal.mysql.entity.LinkOpLog;
import cn.mirevo.link.dal.mysql.mapper.LinkOpLogMapper;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The background insert of op log rows, with a mapper that keeps what it inserts and rejects "bad". */
class RuleBatchInsertServiceTest {

    /**
     * A copy-on-write list, since the mapper may run on a thread other than the test's.
     */
    private final List<String> inserted = new CopyOnWriteArrayList<>();

    private RuleBatchInsertService started() {
        RuleBatchInsertService service = new RuleBatchInsertService();
        // Every mapper method is handled alike: args[0] is read as a collection of LinkOpLog.
        service.linkOpLogMapper = (LinkOpLogMapper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LinkOpLogMapper.class}, (proxy, method, args) -> {
                    List<String> ids = ((Collection<?>) args[0]).stream()
                            .map(row -> ((LinkOpLog) row).getRequestId()).collect(Collectors.toList());
                    // A collection holding "bad" adds nothing, so a batch that mixed "bad" and
                    // "good" would leave inserted empty.
                    if (ids.contains("bad")) {
                        throw new IllegalStateException("rejected");
                    }
                    inserted.addAll(ids);
                    return null;
                });
        // init runs before any put.
        service.init();
        return service;
    }

    private static List<LinkOpLog> rows(String... requestIds) {
        return Arrays.stream(requestIds).map(id -> {
            LinkOpLog row = new LinkOpLog();
            row.setRequestId(id);
            return row;
        }).collect(Collectors.toList());
    }

    @Test
    void aRejectedRowDoesNotHoldBackLaterRows() throws Exception {
        RuleBatchInsertService service = started();
        try {
            service.put(rows("bad"));
            // The pause lets the rejected row be taken before "good" is put.
            Thread.sleep(300);
            service.put(rows("good"));
            long end = System.currentTimeMillis() + 3000;
            while (inserted.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Exactly ["good"]: the rejected row is absent, and the later row was not lost with
            // it.
            assertEquals(Collections.singletonList("good"), inserted);
        } finally {
            service.destroy();
        }
    }

    @Test
    void rowsBufferedAtShutdownAreInserted() throws Exception {
        RuleBatchInsertService service = started();
        service.put(rows("r1", "r2", "r3"));
        // destroy follows the put directly, so the three rows are still buffered when shutdown
        // begins.
        service.destroy();
        Thread.sleep(300);
        // All three rows must arrive in the order they were put.
        assertEquals(Arrays.asList("r1", "r2", "r3"), inserted);
    }
}
