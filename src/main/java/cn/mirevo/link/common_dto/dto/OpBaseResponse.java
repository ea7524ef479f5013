/*
 * Carries one device response, timeout or on/offline event to the ack topic; for pushed events,
 * cmd and cmdStr take a PushMsgType value and desc.
 */
package cn.mirevo.link.common_dto.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备响应、超时、上下线等事件推送到 ack topic 的消息体
 */
@Data
public class OpBaseResponse implements Serializable {

    private static final long serialVersionUID = 5863071482716508293L;

    private String requestId;

    private int cmd;

    private String cmdStr;

    private int code;

    private String msg;

    private String body;

    private WxError wxErr;
}
