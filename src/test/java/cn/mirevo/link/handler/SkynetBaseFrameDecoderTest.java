/*
 * Feeds hand-built frames to SkynetBaseFrameDecoder through Netty's EmbeddedChannel. A body split
 * across two writes yields nothing until it is complete. A negative length or a wrong magic throws
 * with its own message. The header is rejected even before its body arrives, including a length of
 * Integer.MAX_VALUE.
 */
package cn.mirevo.link.handler;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SkynetBaseFrameDecoderTest {

    /**
     * Builds the 20-byte header with cmd fixed at 1002. len is written as given, so it can
     * disagree with the body bytes that follow.
     */
    private static ByteBuf frame(int magic, int len, byte[] body) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeInt(SkynetHeader.SKYNET_HEADER_VERSION).writeInt(magic).writeInt(5).writeInt(1002).writeInt(len);
        return buf.writeBytes(body);
    }

    @Test
    void bodyIsWaitedForAcrossReads() {
        EmbeddedChannel channel = new EmbeddedChannel(new SkynetBaseFrameDecoder());
        ByteBuf whole = frame(SkynetHeader.SKYNET_MAGIC_NUMBER, 3, new byte[]{1, 2, 3});
        // 22 bytes are the 20-byte header plus 2 of the 3 body bytes. The slice is retained so it
        // stays valid after the decoder releases it, and the read advances whole so the second
        // write carries only the last byte.
        channel.writeInbound(whole.readRetainedSlice(22));
        assertNull(channel.readInbound());
        channel.writeInbound(whole);
        SkynetMessage message = channel.readInbound();
        assertEquals(1002, message.getSkynetHeader().getCmd());
        assertArrayEquals(new byte[]{1, 2, 3}, message.getData());
    }

    @Test
    void negativeLengthAndWrongMagicAreErrors() {
        EmbeddedChannel channel = new EmbeddedChannel(new SkynetBaseFrameDecoder());
        // EmbeddedChannel rethrows the decoder's exception from writeInbound, so assertThrows can
        // read its message.
        assertEquals("skynetHeader length is negative num", assertThrows(Exception.class,
                () -> channel.writeInbound(frame(SkynetHeader.SKYNET_MAGIC_NUMBER, -1, new byte[0]))).getMessage());
        assertEquals("skynetHeader magicNum is wrong", assertThrows(Exception.class,
                () -> channel.writeInbound(frame(42, 0, new byte[0]))).getMessage());
        // Neither bad frame produced a message.
        assertNull(channel.readInbound());
    }

    @Test
    void headerIsCheckedBeforeItsBodyIsWaitedFor() {
        EmbeddedChannel channel = new EmbeddedChannel(new SkynetBaseFrameDecoder());
        // The length of 100 has no body behind it, so the error must come from the header alone.
        assertEquals("skynetHeader magicNum is wrong", assertThrows(Exception.class,
                () -> channel.writeInbound(frame(42, 100, new byte[0]))).getMessage());
        assertEquals("skynetHeader length is too long", assertThrows(Exception.class,
                () -> channel.writeInbound(frame(SkynetHeader.SKYNET_MAGIC_NUMBER, Integer.MAX_VALUE, new byte[0]))).getMessage());
    }
}
