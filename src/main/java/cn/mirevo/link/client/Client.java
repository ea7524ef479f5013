/*
 * Holds a single process-wide client identity (weworkId, corpId, token) and a static Netty
 * bootstrap for the connection to the server. initClient creates the identity once, and getCLIENT
 * hands it out afterwards. start configures the bootstrap and its channel pipeline, then calls
 * connect, which blocks until the connection closes. connect depends on start having set bootstrap
 * first; if it hasn't, the resulting exception is only logged.
 */
package cn.mirevo.link.client;

import cn.mirevo.link.client.handler.SkynetBaseFrameDecoder;
import cn.mirevo.link.client.handler.SkynetIdleStateHandler;
import cn.mirevo.link.client.handler.SkynetInboundHandler;
import cn.mirevo.link.client.handler.SkynetMessageHandler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 企业微信客户端
 *
 */
public class Client {
    private static final Logger log = LoggerFactory.getLogger(Client.class);

    public static long RECONNECT_DELAY = 5;

    private static Client CLIENT;

    private String weworkId;

    private String corpId;

    private String token;

    private static Bootstrap bootstrap;



    /**
     * A second call logs an error and exits the process with status 0, so callers never receive
     * the null.
     */
    public static synchronized Client initClient(String weworkId, String corpId, String token) {

        if (CLIENT == null) {
            CLIENT = new Client(weworkId, corpId, token);
            return CLIENT;
        }
        log.error("client have been init");
        System.exit(0);
        return null;
    }

    /**
     * Returns null until initClient has run.
     */
    public static Client getCLIENT() {
        return CLIENT;
    }

    private Client(String weworkId, String corpId, String token) {
        this.weworkId = weworkId;
        this.corpId = corpId;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getWeworkId() {
        return weworkId;
    }

    public String getCorpId() {
        return corpId;
    }

    public static void start(String host, int port) {
        EventLoopGroup bossGroup = new NioEventLoopGroup();
        try {
            bootstrap = new Bootstrap();
            bootstrap.group(bossGroup).remoteAddress(host, port)
                    .channel(NioSocketChannel.class)
                    .option(ChannelOption.TCP_NODELAY, true)
                    .option(ChannelOption.SO_KEEPALIVE, true)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            //拆分客户端业务
                            ch.pipeline().addLast(new SkynetInboundHandler());
                            ch.pipeline().addLast(new SkynetBaseFrameDecoder());
                            // Idle times are in seconds: a reader-idle event after 130 seconds
                            // without reads, and writer-idle and all-idle events after 60; these
                            // events reach only handlers added after this one.
                            ch.pipeline().addLast(new IdleStateHandler(130, 60, 60));
                            // Must stay after the IdleStateHandler, or it won't see the idle
                            // events.
                            ch.pipeline().addLast(new SkynetIdleStateHandler());
                            ch.pipeline().addLast(new SkynetMessageHandler());
                        }
                    });

            // Blocks the caller for the life of the connection; connect catches its own errors, so
            // this catch covers only the bootstrap setup.
            connect();
        } catch (Exception e) {
            log.error("start client with error", e);
        }
    }

    public static void connect() {
        try {
            bootstrap.connect().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // On a failed connect, sync() below rethrows the same cause, so the failure is
                    // logged here and again in the catch.
                    if (future.cause() != null) {
                        log.error("connect with error", future.cause());
                    }
                }
            }).sync().channel().closeFuture().sync();
        } catch (Exception e) {
            log.error("connect with error", e);
        }
    }
}
