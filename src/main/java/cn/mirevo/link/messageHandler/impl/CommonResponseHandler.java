/*
 * Binds the CommonMsgResponse command to the inherited response flow unchanged: parse, store once,
 * push to Kafka, then ack.
 */
package cn.mirevo.link.messageHandler.impl;

import cn.mirevo.link.model.dto.Command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 通用响应处理器
 **/
@Service
public class CommonResponseHandler extends BaseResponseMessageHandler {

    private static final Logger log = LoggerFactory.getLogger(CommonResponseHandler.class);

    @Override
    public Command getCommand() {
        return Command.CommonMsgResponse;
    }
}
