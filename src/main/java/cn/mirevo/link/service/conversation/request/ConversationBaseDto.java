/*
 * Shared base for requests aimed at one chat room. Subclasses run their own preconditions and then
 * call super.validate(), which checks chatRoomId here before the BaseRequest checks.
 */
package cn.mirevo.link.service.conversation.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * ConversationBaseDto.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class ConversationBaseDto extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 3606024987140588310L;

    protected String chatRoomId;

    /**
     * Throws IllegalArgumentException for a null, empty or whitespace chatRoomId. Otherwise it
     * returns whatever BaseRequest.validate returns.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(this.chatRoomId), "chatRoomId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(this.chatRoomId);
    }
}
