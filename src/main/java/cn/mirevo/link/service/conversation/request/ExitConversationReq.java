/*
 * Request to leave a chat room. It adds no fields and inherits the chatRoomId check from
 * ConversationBaseDto.
 */
package cn.mirevo.link.service.conversation.request;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * ExitConversationReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class ExitConversationReq extends ConversationBaseDto implements Serializable {
    private static final long serialVersionUID = -5764891579758994670L;
}
