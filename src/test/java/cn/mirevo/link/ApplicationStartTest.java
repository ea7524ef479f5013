/*
 * Smoke test against the started application: the API docs path must answer HTTP 200, and the
 * device link port must accept a TCP connection on the loopback address.
 */
package cn.mirevo.link;

import java.net.Socket;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApplicationStartTest extends LinkTestBase {

    @Test
    void httpAndDevicePortsAnswer() throws Exception {
        assertEquals(200, http.getForEntity("/v2/api-docs", String.class).getStatusCodeValue());
        try (Socket socket = new Socket("127.0.0.1", linkPort)) {
            assertTrue(socket.isConnected());
        }
    }
}
