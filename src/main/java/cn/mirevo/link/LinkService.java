/*
 * Runs the Netty TCP server that devices connect to. start binds the configured port with a
 * one-thread acceptor group and a worker group, and gives every accepted connection its own new
 * handler instances in a fixed order: inbound handler, frame decoder, Netty idle timer, idle
 * handler, message handler, exception handler. start has to be called explicitly; only stop is
 * tied to the Spring bean lifecycle, through @PreDestroy.
 */
package cn.mirevo.link;

import cn.mirevo.link.handler.SkynetBaseFrameDecoder;
import cn.mirevo.link.handler.SkynetExceptionHandler;
import cn.mirevo.link.handler.SkynetIdleStateHandler;
import cn.mirevo.link.handler.SkynetInboundHandler;
import cn.mirevo.link.handler.SkynetMessageHandler;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 设备长连接服务: the Netty TCP server that devices connect to
 */
@Component
public class LinkService {
    private static final Logger log = LoggerFactory.getLogger(LinkService.class);

    /**
     * Defaults to 8081 when link.port is not set.
     */
    @Value("${link.port:8081}")
    private int port;

    /**
     * 读空闲(秒)后断开连接, 写空闲(秒)后发心跳
     */
    @Value("${link.readerIdleSeconds:180}")
    private int readerIdleSeconds;
    @Value("${link.writerIdleSeconds:60}")
    private int writerIdleSeconds;

    /**
     * Both groups are created with the bean rather than in start, so stop can shut them down even
     * if start never ran; the boss thread accepts connections and the worker group, sized by
     * Netty's default, serves their I/O.
     */
    private final EventLoopGroup bossGroup = new NioEventLoopGroup(1);
    private final EventLoopGroup workerGroup = new NioEventLoopGroup();

    /**
     * Binds the device port and returns once it is bound.
     */
    public void start() throws InterruptedException {
        ServerBootstrap bootstrap = new ServerBootstrap();
        // SO_BACKLOG 1024 bounds the queue of connections not yet accepted; the child options turn
        // off Nagle so small frames leave at once, and turn on TCP keepalive probes on each device
        // socket.
        bootstrap.group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .option(ChannelOption.SO_BACKLOG, 1024)
                .childOption(ChannelOption.TCP_NODELAY, true)
                .childOption(ChannelOption.SO_KEEPALIVE, true)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new SkynetInboundHandler());
                        ch.pipeline().addLast(new SkynetBaseFrameDecoder());
                        // Fires a reader-idle event after readerIdleSeconds without inbound data
                        // and a writer-idle event after writerIdleSeconds without writes; the 0
                        // turns the all-idle check off, and only handlers added after it receive
                        // these events.
                        ch.pipeline().addLast(new IdleStateHandler(readerIdleSeconds, writerIdleSeconds, 0));
                        ch.pipeline().addLast(new SkynetIdleStateHandler());
                        ch.pipeline().addLast(new SkynetMessageHandler());
                        ch.pipeline().addLast(new SkynetExceptionHandler());
                    }
                });
        // sync waits for the bind and rethrows its failure, such as a port already in use; the
        // close future is not awaited, so start returns while the server keeps running on the
        // event loops.
        bootstrap.bind(port).sync();
        log.info("link server started on port {}", port);
    }

    @PreDestroy
    public void stop() {
        // shutdownGracefully only begins the shutdown and returns without waiting for it to
        // finish.
        bossGroup.shutdownGracefully();
        workerGroup.shutdownGracefully();
    }
}
