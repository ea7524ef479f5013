/*
 * Handles the send-text command by parsing the message payload as a SendTextReq protobuf and
 * logging its base field, text, target and type; nothing is sent from here.
 */
package cn.mirevo.link.client.biz;

import cn.mirevo.link.model.model.SkynetMessage;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.model.proto.SendTextReq;

import com.google.protobuf.InvalidProtocolBufferException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送文本
 *
 */
public class SendTextBizHandler implements BizHandler {
    private static final Logger log = LoggerFactory.getLogger(SendTextBizHandler.class);

    @Override
    public void handleData(SkynetMessage skynetMessage) {

        try {
            SendTextReq sendTextReq = SendTextReq.parseFrom(skynetMessage.getData());
            log.info("baseField={},content={},targetId={},type={}", sendTextReq.getBaseField(), sendTextReq.getTextContent(), sendTextReq.getTargetId(), sendTextReq.getType());
        } catch (InvalidProtocolBufferException e) {
            // A payload that isn't a valid SendTextReq is printed to standard error and the
            // message is dropped without rethrowing.
            e.printStackTrace();
        }
    }

    @Override
    public Cmd getCmd() {
        return Cmd.wwMsgSendText;
    }
}
