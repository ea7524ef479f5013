/*
 * Serializable request bean carrying the user's wxId and the note to send with a friend request;
 * Lombok generates the accessors, equality and toString.
 */
package cn.mirevo.link.request.contact;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 通过微信号加好友
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AddFriendByWxReq implements Serializable {

    private static final long serialVersionUID = 3444461047389469548L;

    /**
     * 用户的微信号
     */
    String wxId;

    /**
     * 申请加好友备注语
     */
    String applyContent;
}
