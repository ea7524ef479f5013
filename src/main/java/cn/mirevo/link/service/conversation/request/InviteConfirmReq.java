/*
 * Room-targeted request carrying an on/off flag. Validation is inherited, so only chatRoomId is
 * checked and isOpen is accepted with either value.
 */
package cn.mirevo.link.service.conversation.request;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * InviteConfirmReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class InviteConfirmReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 1853251826101324548L;

    /**
     * true，开启；false，关闭
     */
    boolean isOpen;
}
