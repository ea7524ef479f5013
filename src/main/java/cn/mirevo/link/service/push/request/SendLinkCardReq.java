/*
 * Request to send a link card, adding a target URL, an icon URL, a title and a description to the
 * shared send fields.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendLinkCardReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = -3933932431123188427L;
    //链接地址
    String url;
    //图标地址
    String iconUrl;
    //标题
    String title;
    //描述
    String desc;

    /**
     * Only url is required. If url is null or empty, IllegalArgumentException is thrown before
     * super.validate() runs. The icon, title and description are not checked.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(url), "url can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(url);

    }
}
