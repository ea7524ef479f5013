/*
 * Request to send a file message, adding an HTTP file URL and a title to the shared send fields.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendFileReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = -6053617025496786059L;
    //http文件地址
    String fileUrl;
    //文件标题
    String title;

    /**
     * A null or empty fileUrl throws IllegalArgumentException with the message shown. Otherwise
     * the result is whatever super.validate() returns.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(fileUrl), "fileUrl can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(fileUrl);

    }
}
