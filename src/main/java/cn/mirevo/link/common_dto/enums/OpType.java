package cn.mirevo.link.common_dto.enums;

/**
 * 受频率规则控制的操作类型
 */
public enum OpType {
    /**
     * 加好友
     */
    OP_ADD_FRIEND,
    /**
     * 通过好友申请
     */
    OP_ACCEPT_FRIEND,
    /**
     * 建群
     */
    OP_ADD_GROUP,
    /**
     * 发消息
     */
    OP_SEND_MESSAGE,
}
