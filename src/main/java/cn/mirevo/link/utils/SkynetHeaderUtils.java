/*
 * Reads and writes a Skynet message header as five consecutive big-endian 32-bit ints: version,
 * magic number, priority, cmd and payload length. Both methods must keep this field order in step.
 */
package cn.mirevo.link.utils;

import cn.mirevo.link.model.model.SkynetHeader;

import com.google.common.base.Preconditions;

import io.netty.buffer.ByteBuf;

public class SkynetHeaderUtils {


    /**
     * 从字节缓冲区生成消息头
     *
     * @param byteBuf 字节缓冲区
     * @return Skynet消息头
     */
    public static SkynetHeader buildWithByteBuf(ByteBuf byteBuf) {
        // Throws IllegalArgumentException when fewer than SKYNET_HEADER_LENGTH bytes are readable;
        // otherwise it reads 20 bytes and leaves the reader index at the payload.
        Preconditions.checkArgument(byteBuf.readableBytes() >= SkynetHeader.SKYNET_HEADER_LENGTH, "Invalid bytebuf");
        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setVersion(byteBuf.readInt());
        skynetHeader.setMagicNumber(byteBuf.readInt());
        skynetHeader.setPriority(byteBuf.readInt());
        skynetHeader.setCmd(byteBuf.readInt());
        skynetHeader.setLen(byteBuf.readInt());
        return skynetHeader;
    }

    /**
     * 将消息头写入字节缓冲区
     *
     * @param out         字节缓冲区
     * @param skynetHeader Skynet消息头
     */
    public static void headerToByteBuf(ByteBuf out, SkynetHeader skynetHeader) {
        Preconditions.checkNotNull(out);
        Preconditions.checkNotNull(skynetHeader);
        // Write order mirrors the read order in buildWithByteBuf; reordering either one would swap
        // fields on decode.
        out.writeInt(skynetHeader.getVersion());
        out.writeInt(skynetHeader.getMagicNumber());
        out.writeInt(skynetHeader.getPriority());
        out.writeInt(skynetHeader.getCmd());
        out.writeInt(skynetHeader.getLen());
    }
}
