/*
 * Request adding the listed wwIds as members of the conversation named by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false leaves conId out of equals and hashCode, so two requests differing only in
 * conId compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class JoinInConversationReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 6585330933679142760L;
    /**
     * 要添加的成员
     */
    private List<String> wwIds;
}
