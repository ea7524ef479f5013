/*
 * Lists the message kinds pushed unprompted to the ack topic; value goes into OpBaseResponse.cmd
 * and desc into cmdStr.
 */
package cn.mirevo.link.common_dto.enums;

/**
 * 主动推送到 ack topic 的消息类型，value 填入 OpBaseResponse.cmd，desc 填入 cmdStr
 */
public enum PushMsgType {
    /**
     * 上下线事件
     */
    ON_OFF_LINE_EVENT_TYPE(1, "OnOffLineEvent"),
    ;

    private final int value;
    private final String desc;

    PushMsgType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
