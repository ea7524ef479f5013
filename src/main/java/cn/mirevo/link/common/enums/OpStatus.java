/*
 * Status of an operation log entry; each constant carries the integer stored for it, from 0 for
 * waiting to be sent up to 5 for canceled.
 */
package cn.mirevo.link.common.enums;

/**
 * 操作日志状态（link_op_log.status），按处理先后递增
 */
public enum OpStatus {
    /**
     * 待发送
     */
    WAITING_SEND(0),
    /**
     * 已发送
     */
    SENDING(1),
    /**
     * 设备已ack
     */
    ACK(2),
    /**
     * 设备已响应
     */
    RESPONSE(3),
    /**
     * 超时
     */
    TIMEOUT(4),
    /**
     * 已取消
     */
    CANCELED(5),
    ;

    private final int value;

    OpStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
