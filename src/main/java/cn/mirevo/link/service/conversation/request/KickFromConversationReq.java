/*
 * Request to remove members from a chat room. The member list is checked first, then chatRoomId
 * through ConversationBaseDto, then the BaseRequest rules.
 */
package cn.mirevo.link.service.conversation.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

/**
 * KickFromConversationReq.
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class KickFromConversationReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 578963825607398612L;
    /**
     * 成员targetId列表，按任意不重复字符串标识
     */
    private List<String> targetIds;

    /**
     * Throws IllegalArgumentException for a null or empty targetIds. The entries themselves are
     * not inspected, and a passing list leaves the result to the inherited checks.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(this.targetIds), "targetIds can not be null or empty");
        return super.validate() && CollectionUtils.isNotEmpty(this.targetIds);
    }
}
