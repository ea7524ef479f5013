/*
 * Request carrying the new group name for the conversation named by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false excludes conId from equals and hashCode, so renames of different conversations
 * to the same name compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class RenameConversationReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -7914732820544706790L;
    /**
     * 新的群名称
     */
    String newConName;
}
