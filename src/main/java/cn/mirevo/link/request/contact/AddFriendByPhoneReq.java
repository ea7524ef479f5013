/*
 * Serializable request bean carrying a phone number and the note to send with a friend request;
 * Lombok generates the getters, setters, equals, hashCode and toString.
 */
package cn.mirevo.link.request.contact;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description 通过手机号加好友
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class AddFriendByPhoneReq implements Serializable {

    private static final long serialVersionUID = 3017425517178683426L;

    /**
     * 手机号
     */
    String phoneNum;

    /**
     * 申请加好友备注语
     */
    String applyContent;
}
