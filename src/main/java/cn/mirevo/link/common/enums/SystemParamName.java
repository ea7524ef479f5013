/*
 * Names of the merchant system parameters; each constant carries the camel-case key used as the
 * stored parameter name, and getKey returns that string.
 */
package cn.mirevo.link.common.enums;

/**
 * 商户系统参数名（setting.param_name）
 */
public enum SystemParamName {
    /**
     * 每日主动加好友上限
     */
    EVERY_DAY_ADD_FRIENDS_UPPER_LIMIT("everyDayAddFriendsUpperLimit"),
    /**
     * 主动加好友最大间隔
     */
    MAX_ADD_FRIENDS_INTERVAL("maxAddFriendsInterval"),
    /**
     * 主动加好友最小间隔
     */
    MIN_ADD_FRIENDS_INTERVAL("minAddFriendsInterval"),
    /**
     * 每日被动加好友上限
     */
    EVERYDAY_PASSIVE_ADD_FRIEND_SUPPER_LIMIT("everydayPassiveAddFriendSupperLimit"),
    /**
     * 被动加好友最大间隔
     */
    MAX_PASSIVE_ADD_FRIENDS_INTERVAL("maxPassiveAddFriendsInterval"),
    /**
     * 被动加好友最小间隔
     */
    MIN_PASSIVE_ADD_FRIENDS_INTERVAL("minPassiveAddFriendsInterval"),
    /**
     * 群发消息最大间隔
     */
    MAX_GROUP_SEND_MESSAGE_INTERVAL("maxGroupSendMessageInterval"),
    /**
     * 群发消息最小间隔
     */
    MIN_GROUP_SEND_MESSAGE_INTERVAL("minGroupSendMessageInterval"),
    ;

    private final String key;

    SystemParamName(String key) {
        this.key = key;
    }

    /**
     * Match stored names against getKey rather than name(), since they differ:
     * MAX_ADD_FRIENDS_INTERVAL has the key maxAddFriendsInterval.
     */
    public String getKey() {
        return key;
    }
}
