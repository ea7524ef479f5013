/*
 * Request to send a video message, given the video's HTTP URL.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendVideoReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = 3322378531863327988L;
    //http视频地址
    String videoUrl;

    /**
     * A null or empty videoUrl throws IllegalArgumentException. Otherwise the answer is that of
     * super.validate().
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(videoUrl), "videoUrl can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(videoUrl);

    }
}
