/*
 * Request removing the listed wwIds from the conversation named by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false leaves conId out of equals and hashCode, so requests differing only in conId
 * compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class KickFromConversationReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 578963825607398612L;

    /**
     * 要踢出的成员
     */
    private List<String> wwIds;
}
