/*
 * Request to leave a conversation, identified only by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;

@Data
public class ExitConversatonReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -5764891579758994670L;
}
