/*
 * When the channel goes inactive, schedules on its event loop a task that waits
 * Client.RECONNECT_DELAY seconds and then starts a thread named "reconnect" running
 * Client.connect.
 */
package cn.mirevo.link.client.handler;

import cn.mirevo.link.client.Client;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接断开后, 延迟RECONNECT_DELAY秒重连
 */
public class SkynetInboundHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(SkynetInboundHandler.class);

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.info("connection lost, reconnect in {}s", Client.RECONNECT_DELAY);
        // Client.connect blocks until the new channel closes, so it runs off the event loop.
        ctx.channel().eventLoop().schedule(() -> new Thread(Client::connect, "reconnect").start(),
                Client.RECONNECT_DELAY, TimeUnit.SECONDS);
        // Passes the event on so handlers after this one still see the channel close.
        super.channelInactive(ctx);
    }
}
