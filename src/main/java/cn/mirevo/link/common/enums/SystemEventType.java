/*
 * Maps the integer type of a platform event to its enum constant.
 */
package cn.mirevo.link.common.enums;

/**
 * 平台事件类型（SystemEventMessage.type）
 */
public enum SystemEventType {
    /**
     * 商户系统参数变更，内容为 SystemParamChangeEvent
     */
    SYSTEM_PARAM_CHANGE(1),
    ;

    private final int type;

    SystemEventType(int type) {
        this.type = type;
    }

    /**
     * Null for a null or unknown type.
     */
    public static SystemEventType getType(Integer type) {
        // Checked first because the comparison below unboxes type and would throw on null.
        if (type == null) {
            return null;
        }
        for (SystemEventType eventType : values()) {
            // type is unboxed, so this compares by value: getType(1) returns SYSTEM_PARAM_CHANGE,
            // while getType(2) falls through and returns null.
            if (eventType.type == type) {
                return eventType;
            }
        }
        return null;
    }
}
