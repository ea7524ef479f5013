/*
 * Request naming the member who becomes owner of the conversation named by the inherited conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false excludes conId from equals and hashCode, so only newOwnerWwId decides
 * equality.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SetOwnerReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -4924594029556351846L;

    /**
     * 新的群主
     */
    String newOwnerWwId;

}
