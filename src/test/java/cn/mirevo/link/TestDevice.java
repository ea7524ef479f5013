/*
 * Connects to a link server over TCP and acts as a device. Each frame is written as five
 * big-endian ints (header version, magic, the fixed value 5, cmd, body length) followed by the
 * body. A daemon reader thread parses frames coming back into a queue, and the next and nextAny
 * methods poll that queue. When the stream fails, the reader sets closedByServer, which
 * closedWithin watches. An optional daemon thread sends an empty heartbeat on cmd 1002 every 2 s
 * until the socket is closed or a send fails.
 */
package cn.mirevo.link;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.proto.HeartbeatRequest;
import cn.mirevo.link.model.proto.SignInRequest;
import cn.mirevo.link.model.proto.SignInResponse;

import com.google.protobuf.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * A device on a real TCP connection: writes frames of the 20-byte header and a protobuf body, and
 * queues the frames the server sends. It heartbeats every 2 s like the mock client, unless told not to.
 */
public class TestDevice implements AutoCloseable {

    /** One frame from the server. */
    public static class Frame {
        public final int cmd;
        public final byte[] body;

        Frame(int cmd, byte[] body) {
            this.cmd = cmd;
            this.body = body;
        }
    }

    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Unbounded queue that the reader thread fills and the next methods drain; frames that next
     * skips are lost.
     */
    private final BlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    /**
     * Volatile because the reader thread writes it while closedWithin reads it on the test thread.
     * Any IOException sets it, including the one that follows a local close().
     */
    private volatile boolean closedByServer;
    private final Thread heartbeat;

    public TestDevice(int port, boolean heartbeat) throws IOException {
        socket = new Socket("127.0.0.1", port);
        out = new DataOutputStream(socket.getOutputStream());
        // The reader starts before the constructor returns, so frames the server sends right after
        // connecting are queued.
        Thread reader = new Thread(this::read, "test-device-reader");
        reader.setDaemon(true);
        reader.start();
        // The heartbeat thread is always built but started only when requested. Its loop ends when
        // the socket is closed, or through the catch when a send fails.
        this.heartbeat = new Thread(() -> {
            try {
                while (!socket.isClosed()) {
                    TimeUnit.SECONDS.sleep(2);
                    send(1002, HeartbeatRequest.newBuilder().build());
                }
            } catch (Exception e) {
                // closed
            }
        }, "test-device-heartbeat");
        this.heartbeat.setDaemon(true);
        if (heartbeat) {
            this.heartbeat.start();
        }
    }

    /**
     * Reads the header in the order sendRaw writes it and keeps only cmd and length, which sizes
     * the body buffer. readFully blocks until the whole body has arrived. EOF or a reset ends the
     * loop through the IOException catch.
     */
    private void read() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                in.readInt();
                in.readInt();
                in.readInt();
                int cmd = in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                frames.add(new Frame(cmd, body));
            }
        } catch (IOException e) {
            closedByServer = true;
        }
    }

    /**
     * Synchronized because the heartbeat thread and the test thread share out, and two frames must
     * not interleave. magic and len are written exactly as given, independent of body, so a caller
     * can send a frame whose length disagrees with its body.
     */
    public synchronized void sendRaw(int magic, int cmd, int len, byte[] body) throws IOException {
        out.writeInt(SkynetHeader.SKYNET_HEADER_VERSION);
        out.writeInt(magic);
        out.writeInt(5);
        out.writeInt(cmd);
        out.writeInt(len);
        out.write(body);
        out.flush();
    }

    /**
     * Uses the real magic and the true serialized length.
     */
    public void send(int cmd, Message message) throws IOException {
        byte[] body = message.toByteArray();
        sendRaw(SkynetHeader.SKYNET_MAGIC_NUMBER, cmd, body.length, body);
    }

    public SignInResponse signIn(String corpId, String token) throws Exception {
        send(1001, SignInRequest.newBuilder().setCorpId(corpId).setToken(token).build());
        // Returns the first cmd 1001 frame after the request; frames of other cmds that come
        // before it are dropped.
        return SignInResponse.parseFrom(next(1001).body);
    }

    /** The next frame of this cmd that satisfies the test, waiting up to 15 s; other frames are dropped. */
    public Frame next(int cmd, Predicate<Frame> test) throws InterruptedException {
        // Each poll waits at most 200 ms, so the 15 s deadline is checked regularly. A frame of
        // the right cmd that fails the test is discarded like any other.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            Frame frame = frames.poll(200, TimeUnit.MILLISECONDS);
            if (frame != null && frame.cmd == cmd && test.test(frame)) {
                return frame;
            }
        }
        throw new AssertionError("no frame of cmd " + cmd);
    }

    /** The next frame of any cmd, waiting up to 15 s. */
    public Frame nextAny() throws InterruptedException {
        // No filtering: whatever frame is first in the queue is returned.
        Frame frame = frames.poll(15, TimeUnit.SECONDS);
        if (frame == null) {
            throw new AssertionError("no frame");
        }
        return frame;
    }

    public Frame next(int cmd) throws InterruptedException {
        return next(cmd, f -> true);
    }

    /** Whether the server closes the connection within the given seconds. */
    public boolean closedWithin(int seconds) throws InterruptedException {
        // Checks the flag every 100 ms; for example, 10 s gives about 100 checks. The return value
        // is the flag at the end, so it is true if the connection ended at any point before the
        // deadline.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end && !closedByServer) {
            TimeUnit.MILLISECONDS.sleep(100);
        }
        return closedByServer;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the reader's read throw, which ends that thread, and it ends
        // the heartbeat loop.
        socket.close();
    }
}
