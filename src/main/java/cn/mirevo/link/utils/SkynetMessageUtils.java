/*
 * Wraps protobuf payloads as Skynet messages and writes them to Netty buffers. buildFromMessage
 * serializes the protobuf and fills a header with the fixed version and magic number, priority 5,
 * the given cmd and the payload byte count. The ack and request builders only pick the cmd.
 * messageToByteBuf writes the header through SkynetHeaderUtils and then the raw payload, so the
 * wire form is the header followed by len bytes.
 */
package cn.mirevo.link.utils;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MessageAck;

import com.google.common.base.Preconditions;
import com.google.protobuf.Message;

import io.netty.buffer.ByteBuf;

public class SkynetMessageUtils {

    /**
     * 将消息写入字节缓冲区
     *
     * @param in      字节缓冲区
     * @param skynetMessage  Skynet消息
     */
    public static void messageToByteBuf(ByteBuf in, SkynetMessage skynetMessage) {
        Preconditions.checkNotNull(in);
        Preconditions.checkNotNull(skynetMessage);
        // The header's len is written as stored; for messages from buildFromMessage it equals the
        // data length.
        SkynetHeaderUtils.headerToByteBuf(in, skynetMessage.getSkynetHeader());
        in.writeBytes(skynetMessage.getData());
    }

    /**
     * 封装消息
     *
     * @param message    消息体
     * @param cmd        消息id
     * @return Skynet消息
     */
    public static SkynetMessage buildFromMessage(Message message, int cmd) {
        // Serialized once, so the same bytes give both the length field and the payload.
        byte[] messageBytes = message.toByteArray();
        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setVersion(SkynetHeader.SKYNET_HEADER_VERSION);
        skynetHeader.setMagicNumber(SkynetHeader.SKYNET_MAGIC_NUMBER);
        // Every message built here gets priority 5.
        skynetHeader.setPriority(5);
        skynetHeader.setCmd(cmd);
        skynetHeader.setLen(messageBytes.length);
        return new SkynetMessage(skynetHeader, messageBytes);
    }

    /**
     * 封装应答消息
     *
     * @param messageAck 消息体
     * @return Skynet消息
     */
    public static SkynetMessage buildFromAckMessage(MessageAck messageAck) {
        // Uses the common ack command id.
        return buildFromMessage(messageAck, Cmd.wwCommonMsgAck_VALUE);
    }

    /**
     * 封装请求消息
     *
     * @param message    消息体
     * @return Skynet消息
     */
    public static SkynetMessage buildFromRequestMsg(Message message) {
        // Uses the common request command id.
        return buildFromMessage(message, Cmd.wwCommonMsgRequest_VALUE);
    }
}
