/*
 * Request to add members to a chat room. It checks targetIds itself, then ConversationBaseDto
 * checks chatRoomId, and then BaseRequest runs its own rules.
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
 * JoinInConversationReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class JoinInConversationReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 6585330933679142760L;

    /**
     * 成员targetId列表，按任意不重复字符串标识
     */
    private List<String> targetIds;

    /**
     * A null or empty targetIds throws before chatRoomId is looked at, so a request missing both
     * reports the member list first.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(this.targetIds), "targetIds can not be null or empty");
        return super.validate() && CollectionUtils.isNotEmpty(this.targetIds);
    }
}
