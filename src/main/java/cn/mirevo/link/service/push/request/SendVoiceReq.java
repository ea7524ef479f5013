/*
 * Request to send a voice message, carrying the voice clip's HTTP URL and its duration.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendVoiceReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = 8090407416442569265L;
    //http语音地址
    String voiceUrl;
    //语音时长
    int voiceTime;

    /**
     * Only voiceUrl is checked: null or empty throws IllegalArgumentException. voiceTime is not
     * validated, so zero or a negative value passes.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(voiceUrl), "voiceUrl can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(voiceUrl);

    }
}
