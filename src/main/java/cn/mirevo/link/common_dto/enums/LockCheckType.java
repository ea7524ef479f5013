package cn.mirevo.link.common_dto.enums;

/**
 * 分布式锁检查类型，锁的 key 为 redis 前缀 + keyPrefix + weworkId
 */
public enum LockCheckType {
    /**
     * 企微号的群发任务正在修改
     */
    BATCH_PUSH_WID("batchPush:wid:"),
    ;

    private final String keyPrefix;

    LockCheckType(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }
}
