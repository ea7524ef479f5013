/*
 * Request to send a text message, which can also quote an earlier message by that message's
 * requestId.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendTextReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = 1898959756484222050L;
    //文本内容
    String textContent;
    //引用消息的requestId
    String quoteMsgRequestId;

    /**
     * textContent must be non-empty, or IllegalArgumentException is thrown with the message shown.
     * quoteMsgRequestId is not checked, so it may be left unset.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(textContent), "textContent can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(textContent);

    }
}
