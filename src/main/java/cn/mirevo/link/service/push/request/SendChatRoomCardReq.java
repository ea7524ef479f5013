/*
 * Request to send the card of the chatRoomId group to the target, which may itself be a group or
 * an individual.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendChatRoomCardReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = 4170142316134713538L;
    /**
     * 群聊id
     */
    private String chatRoomId;

    @Override
    public boolean validate() {
        // Throws IllegalArgumentException on a null or empty id, but as an empty check rather than
        // a blank check it accepts whitespace.
        Preconditions.checkArgument(StringUtils.isNotEmpty(chatRoomId), "chatRoomId can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(chatRoomId);

    }
}
