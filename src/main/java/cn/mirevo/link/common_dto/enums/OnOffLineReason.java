/*
 * Pairs each on/offline reason number, stored as OnOffLineRecord.reasonType, with its default
 * description; the channel-close path sends OFFLINE with this OFFLINE reason.
 */
package cn.mirevo.link.common_dto.enums;

/**
 * 上下线原因（OnOffLineRecord.reasonType），desc 为默认的原因描述
 */
public enum OnOffLineReason {
    OFFLINE(0, "连接断开"),
    ONLINE(1, "签到上线"),
    SWITCH_CORP(2, "切换企业"),
    ;

    private final int value;
    private final String desc;

    OnOffLineReason(int value, String desc) {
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
