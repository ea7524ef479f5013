/*
 * Opens each connection by sending a sign-in frame, hands decoded SkynetMessages to
 * MessageDispatcher, and encodes outbound SkynetMessage writes into bytes. The sign-in frame is
 * built once, when the class initializes, from the token and corp id that Client.getCLIENT() holds
 * at that moment, and the same frame is reused for every connection and reconnect. Exceptions
 * close the channel and stop here; registration, unregistration and inactivity are logged and
 * passed on.
 */
package cn.mirevo.link.client.handler;

import cn.mirevo.link.client.Client;
import cn.mirevo.link.client.core.MessageDispatcher;
import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.SignInRequest;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接收到的业务消息报文，包括上下管道的处理
 *
 */
public class SkynetMessageHandler extends ChannelDuplexHandler {
    private static final Logger log = LoggerFactory.getLogger(SkynetMessageHandler.class);

    private static SkynetMessage buildSignInRequest() {
        // Runs during static initialization, so Client.getCLIENT() must already hold the token and
        // corp id before this class is first loaded; changing them later does not change signMsg.
        byte[] signInRequestBytes = SignInRequest.newBuilder().setToken(Client.getCLIENT().getToken())
                .setCorpId(Client.getCLIENT().getCorpId()).build().toByteArray();
        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setLen(signInRequestBytes.length);
        skynetHeader.setCmd(Cmd.wwSignIn_VALUE);
        skynetHeader.setPriority(5);
        skynetHeader.setMagicNumber(SkynetHeader.SKYNET_MAGIC_NUMBER);
        skynetHeader.setVersion(SkynetHeader.SKYNET_HEADER_VERSION);
        return new SkynetMessage(skynetHeader, signInRequestBytes);
    }

    static SkynetMessage signMsg = buildSignInRequest();


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        log.info("active");
        // Written as raw bytes because ctx.writeAndFlush passes the data to the next outbound
        // handler toward the head, skipping this class's own write method.
        ByteBuf byteBuf = Unpooled.buffer();
        SkynetMessageUtils.messageToByteBuf(byteBuf, signMsg);
        ctx.writeAndFlush(byteBuf);
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        try {
            if (msg instanceof SkynetMessage) {
                SkynetMessage skynetMessage = (SkynetMessage) msg;
                // The message is not forwarded; the dispatcher only looks up the handler, maybe
                // acks, and queues the work, so the event loop is not held by business handling.
                MessageDispatcher.getInstance().handleMessage(skynetMessage, ctx);
            } else {
                // Objects other than SkynetMessage are logged and dropped here, not passed
                // further.
                log.info("Illegal message" + msg);
            }
        } catch (Exception e) {
            log.info("channel read exception", e);
        }
    }


    @Override
    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
        try {
            if (msg instanceof SkynetMessage) {
                ByteBuf out = Unpooled.buffer();
                SkynetMessageUtils.messageToByteBuf(out, (SkynetMessage) msg);
                // ctx.write hands the encoded bytes to the next handler toward the head, and the
                // immediate flush sends each message without waiting for a batch.
                ctx.write(out);
                ctx.flush();
                log.info("write {}", msg);
            }
        } catch (Exception e) {
            log.error("channel write exception", e);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        log.info("exceptionCaught : {}", cause);

        // Closes only a channel that is still active, so an exception on a closed channel is just
        // logged; super is not called, so later handlers never see the exception.
        if (ctx.channel().isActive()) {
            ctx.channel().pipeline().close();
        }

    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.info("client inavtive {}", ctx.channel());

        // Passed on so handlers after this one, such as a reconnecting one, are still told the
        // channel closed.
        super.channelInactive(ctx);
    }

    @Override
    public void read(ChannelHandlerContext ctx) throws Exception {
        super.read(ctx);
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        log.info("client register");

        super.channelRegistered(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        log.info("client unregister");

        super.channelUnregistered(ctx);
    }
}
