/*
 * Room-targeted request with no extra fields. Its validate override only forwards to
 * ConversationBaseDto, so chatRoomId and the base rules are all that is checked.
 */
package cn.mirevo.link.service.conversation.request;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * QrCodeReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class QrCodeReq extends ConversationBaseDto implements Serializable {
    private static final long serialVersionUID = -650046983307876236L;

    @Override
    public boolean validate() {
        return super.validate();
    }
}
