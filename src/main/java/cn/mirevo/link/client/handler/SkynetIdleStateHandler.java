/*
 * Reacts to idle events from a Netty IdleStateHandler placed before it: reader idle closes the
 * connection, writer idle sends a heartbeat frame whose body is an empty HeartbeatRequest, and all
 * idle is only logged. User events of other types are neither handled nor passed on, since
 * userEventTriggered does not call super.
 */
package cn.mirevo.link.client.handler;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.HeartbeatRequest;
import cn.mirevo.link.utils.SkynetMessageUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心跳反馈
 *
 */
public class SkynetIdleStateHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(SkynetIdleStateHandler.class);

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            switch (e.state()) {
                case READER_IDLE:
                    handleReaderIdle(ctx);
                    break;
                case WRITER_IDLE:
                    heartbeat(ctx);
                    break;
                case ALL_IDLE:
                    log.info("all_idle");
                    break;
                default:
                    break;
            }
        }
    }

    private void handleReaderIdle(ChannelHandlerContext ctx) {
        log.info("READER_IDLE Session {}", ctx.channel());
        // Closing through the pipeline starts at its tail, so every outbound handler sees the
        // close, and channelInactive then runs for the inbound handlers.
        ctx.channel().pipeline().close();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        log.info("caught exception={}", cause);
        super.exceptionCaught(ctx, cause);
    }

    /**
     * 发送心跳包
     */
    private void heartbeat(ChannelHandlerContext ctx) {
        // The frame is encoded to bytes here because ctx.writeAndFlush starts at this handler and
        // moves toward the head, so encoders placed after this handler never see it.
        ByteBuf byteBuf = Unpooled.buffer();
        SkynetMessageUtils.messageToByteBuf(byteBuf, buildHeartBeatRequest());
        ctx.writeAndFlush(byteBuf);
        log.info("heartbeat");
    }


    private SkynetMessage buildHeartBeatRequest() {
        // A protobuf message with no fields set serializes to zero bytes, so len is 0 and the
        // frame on the wire is just the header.
        byte[] heartBeatBytes = HeartbeatRequest.newBuilder().build().toByteArray();
        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setLen(heartBeatBytes.length);
        skynetHeader.setCmd(Cmd.wwHeartbeat_VALUE);
        skynetHeader.setPriority(5);
        skynetHeader.setMagicNumber(SkynetHeader.SKYNET_MAGIC_NUMBER);
        skynetHeader.setVersion(SkynetHeader.SKYNET_HEADER_VERSION);
        return new SkynetMessage(skynetHeader, heartBeatBytes);
    }
}
