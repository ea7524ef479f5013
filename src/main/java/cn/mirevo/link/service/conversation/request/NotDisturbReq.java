/*
 * Room-targeted request carrying a boolean flag. Lombok exposes it as isOpen() and setOpen(), and
 * only the inherited chatRoomId check applies.
 */
package cn.mirevo.link.service.conversation.request;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * NotDisturbReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class NotDisturbReq extends ConversationBaseDto implements Serializable {
    private static final long serialVersionUID = -2016298359316238044L;

    /**
     * true，开启；false，关闭
     */
    boolean isOpen;
}
