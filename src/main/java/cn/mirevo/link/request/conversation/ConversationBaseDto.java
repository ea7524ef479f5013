/*
 * Serializable base request that carries the group conversation ID shared by the conversation
 * requests; Lombok @Data generates its accessors.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 3606024987140588310L;
    /**
     * 群会话ID
     */
    private String conId;
}
