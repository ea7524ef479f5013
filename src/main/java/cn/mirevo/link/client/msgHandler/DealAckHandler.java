/*
 * Receives the server's ack for a message sent earlier: it decodes a MessageAck and logs its
 * request id and cmd number. handle is overridden, so no response frame is written. A body that
 * fails to decode is logged and the frame is dropped.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.MessageAck;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接收服务端返回的ack消息
 */
public class DealAckHandler extends CommonDealHandler {
    private static final Logger log= LoggerFactory.getLogger(DealAckHandler.class);

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        try {
            MessageAck messageAck = MessageAck.parseFrom(skynetMessage.getData());
            // getCmdValue logs the raw number, so an ack for a cmd the enum does not know still
            // prints a value.
            log.info("receive server response ack requestId={},cmd={}",
                messageAck.getRequestId(), messageAck.getCmdValue());
        } catch (InvalidProtocolBufferException e) {
            log.error("invalidProtocolBuffer ", e);
        }
    }

    @Override
    public Cmd getCmd() {
        // The command under which this handler receives server acks.
        return Cmd.wwCommonMsgAck;
    }

}
