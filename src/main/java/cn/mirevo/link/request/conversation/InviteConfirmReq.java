/*
 * Request that switches invite confirmation on or off for the inherited conId; Lombok names the
 * boolean isOpen's accessors isOpen() and setOpen().
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;

@Data
public class InviteConfirmReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 1853251826101324548L;

    /**
     * 是否开启邀请确认
     */
    boolean isOpen;
}
