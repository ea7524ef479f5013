/*
 * Maps link_op_log.type numbers to task types, and pairs each type with its send channel;
 * getByType turns a stored number back into a constant.
 */
package cn.mirevo.link.common_dto.enums;

/**
 * 操作日志的任务类型（link_op_log.type，无任务类型时为 0）
 */
public enum LinkOpType {
    /**
     * 群发任务
     */
    BATCHPUSH(1, 0),
    /**
     * 群发任务通知
     */
    BATCHPUSH_NOTICE(2, 0),
    ;

    private final int value;

    /**
     * 任务所在的发送通道
     */
    private final int channel;

    LinkOpType(int value, int channel) {
        this.value = value;
        this.channel = channel;
    }

    public int getValue() {
        return value;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Returns null for a value no constant has.
     */
    public static LinkOpType getByType(int value) {
        for (LinkOpType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Reached for any unmatched value, e.g. getByType(0), the "no task type" number, returns
        // null, so callers must check the result.
        return null;
    }
}
