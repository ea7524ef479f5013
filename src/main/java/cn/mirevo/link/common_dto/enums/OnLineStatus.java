/*
 * Names the kinds of on/offline event stored in OnOffLineRecord.type, each with its stored number
 * and a short Chinese label.
 */
package cn.mirevo.link.common_dto.enums;

/**
 * 上下线事件类型（OnOffLineRecord.type）
 */
public enum OnLineStatus {
    OFFLINE(0, "下线"),
    ONLINE(1, "上线"),
    SWITCH(2, "切换企业"),
    ;

    private final int value;
    private final String desc;

    OnLineStatus(int value, String desc) {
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
