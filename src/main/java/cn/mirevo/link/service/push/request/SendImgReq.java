/*
 * Request to send the image given by imgUrl to the target group or individual.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendImgReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = -2399331067480885869L;
    //http图片地址
    String imgUrl;

    @Override
    public boolean validate() {
        // The URL is only checked for being non-empty; its scheme and form are not checked here.
        Preconditions.checkArgument(StringUtils.isNotEmpty(imgUrl), "imgUrl can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(imgUrl);

    }
}
