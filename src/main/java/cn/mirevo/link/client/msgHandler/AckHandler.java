/*
 * Acknowledges an incoming frame: ack pulls the request id out of the protobuf body, builds a
 * MessageAck that echoes the id and the frame's cmd, wraps it in a header whose cmd is the common
 * ack, and writes it to the channel. getRequestId tries two request layouts in turn. Every failure
 * is logged and does not propagate, and in that case nothing is written.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetHeader;
import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MessageAck;
import cn.mirevo.link.model.proto.UnknownRequest;
import cn.mirevo.link.model.proto.UnknownRequest2;
import cn.mirevo.link.utils.SkynetMessageUtils;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AckHandler {

    private static final Logger log= LoggerFactory.getLogger(AckHandler.class);

    /**
     * Catches every exception, so a frame that cannot be acknowledged never reaches the rest of
     * the Netty pipeline.
     */
    public void ack(ChannelHandlerContext ctx, SkynetMessage skynetMessage) {
        try {
            // If neither layout parses, the id is null. The protobuf setter in buildAckMessage
            // then rejects it, the catch below logs the error and no ack goes out.
            String requestId = getRequestId(skynetMessage);

            log.info("received msg={},requestId={}", skynetMessage.getSkynetHeader(), requestId);

            // Ownership of the buffer passes to writeAndFlush, which releases it after writing.
            ByteBuf byteBuf = Unpooled.buffer();
            int cmdValue = skynetMessage.getSkynetHeader().getCmd();
            // forNumber returns null for a number the enum does not know. setCmd then throws, and
            // the error is handled by the same catch.
            Cmd cmd = Cmd.forNumber(cmdValue);
            SkynetMessageUtils.messageToByteBuf(byteBuf, buildAckMessage(requestId, cmd));
            ctx.writeAndFlush(byteBuf);
        } catch (Exception e) {
            log.error("ack with error", e);
        }
    }

    /**
     * Returns the id from UnknownRequest's base field when that parse succeeds. A parse that
     * succeeds but carries no base field yields an empty string, not the second layout.
     */
    public String getRequestId(SkynetMessage skynetMessage) {
        try {
            UnknownRequest request = UnknownRequest.parseFrom(skynetMessage.getData());
            return request.getBaseField().getRequestId();
        } catch (Exception e) {
            // fall back to the second request layout
            try {
                UnknownRequest2 request2 = UnknownRequest2.parseFrom(skynetMessage.getData());
                return request2.getRequestId();
            } catch (InvalidProtocolBufferException ex) {
                // Attaches the first parse failure to the logged exception, so both causes appear
                // in the log.
                ex.addSuppressed(e);
                log.error("parse with error", ex);
                return null;
            }
        }
    }

    /**
     * The body keeps the original cmd so the peer can match the ack, while the header cmd is
     * always the common ack. The header length equals the body's byte count.
     */
    private SkynetMessage buildAckMessage(String requestId, Cmd cmd) {
        byte[] ackResponseBytes = MessageAck.newBuilder().setRequestId(requestId).setCmd(cmd)
            .build().toByteArray();

        SkynetHeader skynetHeader = new SkynetHeader();
        skynetHeader.setLen(ackResponseBytes.length);
        skynetHeader.setCmd(Cmd.wwCommonMsgAck_VALUE);
        skynetHeader.setPriority(5);
        skynetHeader.setMagicNumber(SkynetHeader.SKYNET_MAGIC_NUMBER);
        skynetHeader.setVersion(SkynetHeader.SKYNET_HEADER_VERSION);

        return new SkynetMessage(skynetHeader, ackResponseBytes);
    }

}
