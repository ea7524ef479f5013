/*
 * Request to set a room notice. The notice text is checked here, then chatRoomId and the base
 * rules are checked through ConversationBaseDto.
 */
package cn.mirevo.link.service.conversation.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * PublishNoticeReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class PublishNoticeReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = 2788922821770663430L;

    /**
     * 群聊公告
     */
    private String roomNotice;

    /**
     * Uses isNotEmpty rather than isNotBlank, so a whitespace-only notice such as " " passes,
     * while null or "" throws IllegalArgumentException.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(this.roomNotice), "roomNotice can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(this.roomNotice);
    }
}
