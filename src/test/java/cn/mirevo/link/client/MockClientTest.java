/*
 * Registers a device, starts the mock Client against this context's link port on a daemon thread,
 * and waits up to 15 s for its session. It then posts a sendText and polls the highest status of
 * that request's op log rows for up to 15 s, expecting 3.
 */
package cn.mirevo.link.client;

import cn.mirevo.link.LinkTestBase;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The mock device (Client with its handlers) signs in, acks a command and answers it through its
 * BizHandler, so the command's op log row ends answered.
 */
class MockClientTest extends LinkTestBase {

    @Test
    void mockClientSignsInAcksAndAnswersACommand() throws Exception {
        String wid = "mock-client";
        addDevice(wid, 1L, "token-" + wid);
        // initClient is called before start, so the client has its wework id, corp and token when
        // it connects.
        Client.initClient(wid, "corp-mock", "token-" + wid);
        Thread thread = new Thread(() -> Client.start("127.0.0.1", linkPort), "mock-client");
        thread.setDaemon(true);
        thread.start();
        long end = System.currentTimeMillis() + 15_000;
        // If no session appears within 15 s, the loop ends without failing and the test goes on to
        // the request.
        while (SessionManager.getInstance().getSessionByWid(wid) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }

        Map<String, Object> req = new HashMap<>();
        req.put("opPlatform", 1);
        req.put("bizId", 1);
        req.put("corpId", "corp-mock");
        req.put("weworkId", wid);
        req.put("targetId", "friend");
        req.put("textContent", "hello");
        BaseResponse<?> answer = http.postForObject("/message/sendText", req, BaseResponse.class);
        assertEquals(0, answer.getCode(), answer.getMsg());

        end = System.currentTimeMillis() + 15_000;
        Integer status = null;
        // MAX(status) is null while no row exists, so the comparison is written as
        // Integer.valueOf(3).equals(status) to avoid unboxing null.
        while (System.currentTimeMillis() < end && !Integer.valueOf(3).equals(status)) {
            Thread.sleep(200);
            status = jdbc.queryForObject("SELECT MAX(status) FROM link_op_log WHERE request_id = ?", Integer.class,
                    answer.getRequestId());
        }
        assertEquals(3, status);
    }
}
