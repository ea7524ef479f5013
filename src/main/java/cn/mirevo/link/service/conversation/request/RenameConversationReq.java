/*
 * Request to give a chat room a new name. It checks the name, then chatRoomId and the base rules
 * through ConversationBaseDto.
 */
package cn.mirevo.link.service.conversation.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * RenameConversationReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class RenameConversationReq extends ConversationBaseDto implements Serializable {
    private static final long serialVersionUID = -7914732820544706790L;
    /**
     * 新房间名称
     */
    String newRoomName;

    /**
     * Only null or "" throws IllegalArgumentException. A whitespace name like "  " is accepted,
     * unlike the isNotBlank check on roomName in CreateRoomAndRenameReq.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(this.newRoomName), "newRoomName can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(this.newRoomName);
    }
}
