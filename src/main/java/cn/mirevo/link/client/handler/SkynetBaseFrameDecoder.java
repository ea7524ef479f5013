/*
 * Splits the inbound byte stream into SkynetMessage frames of a fixed-length header followed by a
 * body whose length the header declares. The parsed header is kept in a field between decode
 * calls, so when only part of the body has arrived the header is not parsed again; this state ties
 * one decoder instance to one channel.
 */
package cn.mirevo.link.client.handler;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.utils.SkynetHeaderUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 报文aop拦截：将报文解析成SkynetMessage
 *
 */
public class SkynetBaseFrameDecoder extends ByteToMessageDecoder {
    private static final Logger log = LoggerFactory.getLogger(SkynetBaseFrameDecoder.class);

    private SkynetHeader skynetHeader;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        // 等待Header长度的数据包头到来
        if (in.readableBytes() < SkynetHeader.SKYNET_HEADER_LENGTH && skynetHeader == null) {
            return;
        }
        if (skynetHeader == null) {
            skynetHeader = SkynetHeaderUtils.buildWithByteBuf(in);
        }
        // Returning without output leaves the bytes buffered; ByteToMessageDecoder calls decode
        // again once more data arrives.
        if (in.readableBytes() < skynetHeader.getLen()) {
            return;
        }
        // A negative length passes the check above, since for len -1 the test readable < -1 is
        // false even with 0 bytes readable, so it has to be caught here; the header is cleared so
        // the next call parses a new header from whatever bytes follow.
        if (skynetHeader.getLen() < 0) {
            log.info("unexcepted skynetHeader {},readableBytes size={},remoteAddress={}", skynetHeader, in.readableBytes(), ctx.channel().remoteAddress());
            ctx.fireExceptionCaught(new Exception("skynetHeader length is negative num"));
            skynetHeader = null;
            return;
        }
        byte[] bytes = new byte[skynetHeader.getLen()];
        in.readBytes(bytes, 0, skynetHeader.getLen());
        SkynetMessage skynetMessage = new SkynetMessage();
        skynetMessage.setSkynetHeader(skynetHeader);
        skynetMessage.setData(bytes);
        out.add(skynetMessage);
        // Clearing the header lets the next call parse a fresh one; ByteToMessageDecoder keeps
        // calling decode while it produces output, so several frames in one read are each emitted.
        skynetHeader = null;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        log.info("exceptionCaught {}", cause);
        super.exceptionCaught(ctx, cause);
    }

}
