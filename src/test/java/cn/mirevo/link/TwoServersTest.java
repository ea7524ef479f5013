/*
 * Starts a second WebApplication in a child JVM beside this test context and checks behaviour
 * across the two servers. The child gets every value of this context's application.properties as
 * system properties, with fresh web, link and Dubbo ports and its op threads disabled. It is ready
 * once its link port accepts a TCP connection, and it is stopped after all tests. The tests check
 * that node listing and Dubbo forwarding reach a device on the child, that signing in here ends
 * the same device's session there, and that removing a ZooKeeper epoch node clears that node's
 * sessions from Redis. The PER_CLASS lifecycle lets the BeforeAll and AfterAll methods be instance
 * methods that use the injected fields.
 */
package cn.mirevo.link;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.manager.EpochManager;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.service.MessageService;
import cn.mirevo.link.service.push.request.SendTextReq;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.curator.framework.CuratorFramework;
import org.apache.zookeeper.CreateMode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * This context beside a second link server. The application keeps static singletons, so the second
 * one runs in its own JVM, with every setting of application.properties as this context has it
 * (ZooKeeper path, Dubbo registry, database, Redis keys, topics) but ports of its own.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class TwoServersTest extends LinkTestBase {

    /**
     * Gives the property sources to copy and the key names the node-removal test reads.
     */
    @Autowired
    private ConfigurableEnvironment env;

    @Autowired
    private EpochManager epochManager;

    @Autowired
    private RedisSessionManager redisSessionManager;

    @Qualifier("stringRedisTemplate")
    @Autowired
    private StringRedisTemplate redis;

    @Autowired
    private CuratorFramework curator;

    /**
     * This server's Dubbo port; it is looked for in the node list and used for the direct Dubbo
     * reference and the session check.
     */
    @Value("${dubbo.port}")
    private int dubboPort;

    /**
     * Null if the start failed before the process was created; stopSecondServer checks for that.
     */
    private Process second;
    private int secondLinkPort;
    private int secondDubboPort;

    @BeforeAll
    void startSecondServer() throws Exception {
        // Insertion order is kept, and the later port puts overwrite the copied values.
        Map<String, String> settings = new LinkedHashMap<>();
        for (PropertySource<?> source : env.getPropertySources()) {
            // Only sources whose name contains application.properties are copied. Each value is
            // read back through env.getProperty, so it is the value this context resolved, not the
            // raw text in the file. The cast requires such a source to be enumerable.
            if (source.getName().contains("application.properties")) {
                for (String key : ((EnumerablePropertySource<?>) source).getPropertyNames()) {
                    settings.put(key, env.getProperty(key));
                }
            }
        }
        // Three separate free ports, so the child's web, link and Dubbo listeners do not clash
        // with this context.
        secondLinkPort = freePort();
        secondDubboPort = freePort();
        settings.put("server.port", String.valueOf(freePort()));
        settings.put("link.port", String.valueOf(secondLinkPort));
        settings.put("dubbo.port", String.valueOf(secondDubboPort));
        // the tests here need no op loops on the second server
        settings.put("skynet.opThread.enable", "false");
        // the add-opens of pom.xml's link.jvmArgs
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp", System.getProperty("java.class.path")));
        // Each setting becomes a -D system property, which Spring Boot ranks above
        // application.properties, so the child keeps the shared settings but uses its own ports.
        settings.forEach((key, value) -> command.add("-D" + key + "=" + value));
        command.add(WebApplication.class.getName());
        // The child's stdout and stderr are merged into target/second-server.log.
        second = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new File("target/second-server.log")).start();
        // Polls every 500 ms for up to 240 s until a socket to the child's link port connects. The
        // assertion inside fails the wait at once if the child has already exited.
        await(240, () -> {
            assertTrue(second.isAlive(), "second server stopped, see target/second-server.log");
            try (Socket socket = new Socket("127.0.0.1", secondLinkPort)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    @AfterAll
    void stopSecondServer() throws InterruptedException {
        // destroy asks for a normal shutdown; destroyForcibly follows only if the child is still
        // running after 60 s.
        if (second != null) {
            second.destroy();
            if (!second.waitFor(60, TimeUnit.SECONDS)) {
                second.destroyForcibly();
            }
        }
    }

    @Test
    void commandForADeviceOnTheOtherServerIsForwardedToIt() throws Exception {
        String nodes = http.postForObject("/operate/queryAllNodeInfos", null, String.class);
        // The trailing comma makes the match exact: port 2088 would otherwise be found inside
        // "port":20880.
        assertTrue(nodes.contains("\"port\":" + dubboPort + ",") && nodes.contains("\"port\":" + secondDubboPort + ","),
                nodes);
        // Registers the device with bizId 701 and the token it signs in with below; text() uses
        // the same bizId.
        addDevice("nodes-fwd", 701, "token-nodes-fwd");
        ReferenceConfig<MessageService> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("nodes-test"));
        reference.setInterface(MessageService.class);
        // this server's provider, whose RedirectConfig filter forwards the call
        reference.setUrl("dubbo://127.0.0.1:" + dubboPort);
        // The device signs in on the child only, so this server must forward the command to it.
        try (TestDevice device = new TestDevice(secondLinkPort, true)) {
            device.signIn("corp-nodes-fwd", "token-nodes-fwd");
            BaseResponse sent = reference.get().sendText(text("nodes-fwd"));
            assertEquals(0, sent.getCode(), sent.toString());
            // Waits for a cmd 1005 frame on the child's connection whose body, read as UTF-8,
            // contains the returned request id.
            device.next(1005, f -> new String(f.body, StandardCharsets.UTF_8).contains(sent.getRequestId()));
            // A wework id that is signed in on neither server gets code 400.
            assertEquals(400, reference.get().sendText(text("nodes-nowhere")).getCode());
        } finally {
            // Released in finally, so a failed assertion does not leave the reference open.
            reference.destroy();
        }
    }

    @Test
    void signingInHereClosesTheSessionOnTheOtherServer() throws Exception {
        addDevice("nodes-move", 701, "token-nodes-move");
        // Both devices use the same corp and token; the sign-in on the child happens first.
        try (TestDevice there = new TestDevice(secondLinkPort, true); TestDevice here = new TestDevice(linkPort, true)) {
            there.signIn("corp-nodes-move", "token-nodes-move");
            here.signIn("corp-nodes-move", "token-nodes-move");
            // The earlier session on the child must be closed within 10 s of the sign-in here.
            assertTrue(there.closedWithin(10));
            // The session stored in Redis for the device now carries this server's Dubbo port.
            assertEquals(dubboPort, redisSessionManager.getSessionByWid("nodes-move").getPort());
        }
    }

    @Test
    void sessionsOfAServerWhoseNodeIsRemovedAreCleared() throws Exception {
        try (TestDevice stays = signedInDevice("nodes-stay", 701)) {
            String node = env.getProperty("epoch_prefix") + "/127.0.0.1:1:1:127.0.0.1:1";
            String goneHash = env.getProperty("prefix.instance") + "127.0.0.1:1";
            String onlineSet = env.getProperty("spring.redis.key.weworkSet");
            // The count is taken before the create, so the wait can look for exactly one more
            // node.
            int nodes = epochManager.nodeCount();
            // An ephemeral node is also removed if the Curator session ends.
            curator.create().withMode(CreateMode.EPHEMERAL).forPath(node);
            await(20, () -> epochManager.nodeCount() == nodes + 1);
            // nodes-gone is made to look signed in on the fake node in all three places: its
            // session key, the node's instance hash and the online set.
            redis.opsForValue().set(redisSessionManager.redisKeyForWid("nodes-gone"), "{\"signInDate\":1,\"ip\":\"127.0.0.1\","
                    + "\"port\":1,\"epoch\":1,\"token\":\"token-nodes-gone\",\"weworkId\":\"nodes-gone\",\"bizId\":701}");
            redis.opsForHash().put(goneHash, "nodes-gone", "nodes-gone");
            redis.opsForSet().add(onlineSet, "nodes-gone");
            // After the delete, the instance hash must disappear within 20 s. Then the session key
            // and the online set entry of nodes-gone must be gone too, while nodes-stay remains in
            // this server's instance hash.
            curator.delete().forPath(node);
            await(20, () -> !redis.hasKey(goneHash));
            assertFalse(redis.hasKey(redisSessionManager.redisKeyForWid("nodes-gone")));
            assertFalse(redis.opsForSet().isMember(onlineSet, "nodes-gone"));
            assertTrue(redis.opsForHash().hasKey(redisSessionManager.redisKeyForInstance(epochManager.toEpochInfo()), "nodes-stay"));
        }
    }

    private static SendTextReq text(String weworkId) {
        SendTextReq req = new SendTextReq();
        req.setOpPlatform(1);
        // bizId 701 matches the devices registered in these tests.
        req.setBizId(701L);
        req.setCorpId("corp-" + weworkId);
        req.setWeworkId(weworkId);
        req.setTargetId("nodes-target");
        req.setTextContent("hello from the other server");
        return req;
    }

    private static int freePort() throws IOException {
        // Port 0 lets the operating system choose a free port; the socket is closed on return so
        // the port can be handed to a listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * The condition is checked before the deadline, so it can still succeed on the last pass.
     * Checks repeat every 500 ms, and the test fails with the number of seconds once the time is
     * up.
     */
    private static void await(int seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "not within " + seconds + " s");
            TimeUnit.MILLISECONDS.sleep(500);
        }
    }
}
