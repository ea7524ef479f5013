/*
 * Handles a cancel-task frame by decoding a CancelTaskReq and logging it. It overrides the
 * inherited handle, so no response frame is written back. A body that fails to decode is logged.
 */
package cn.mirevo.link.client.msgHandler;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.CancelTaskReq;
import cn.mirevo.link.model.proto.Cmd;

import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.channel.ChannelHandlerContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 取消发送任务
 */
public class CancelTaskHandler extends CommonDealHandler {
    private static final Logger log= LoggerFactory.getLogger(CancelTaskHandler.class);

    @Override
    public void handle(SkynetMessage skynetMessage, ChannelHandlerContext context) {
        try {
            // A decode failure skips the info log and goes to the error log below.
            CancelTaskReq cancelTaskReq = CancelTaskReq.parseFrom(skynetMessage.getData());
            log.info("receive cancelTaskReq={}", cancelTaskReq);
        } catch (InvalidProtocolBufferException e) {
            log.error("invalidProtocolBuffer ", e);
        }
    }

    @Override
    public Cmd getCmd() {
        // The command this handler is registered for.
        return Cmd.wwCancelTask;
    }
}
