/*
 * Request that switches do-not-disturb on or off for the inherited conId; Lombok names the boolean
 * isOpen's accessors isOpen() and setOpen().
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;

@Data
public class NotDisturbReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -2016298359316238044L;
    /**
     * 是否开启免打扰
     */
    boolean isOpen;
}
