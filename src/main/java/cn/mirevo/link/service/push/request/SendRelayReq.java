/*
 * Request to forward an earlier image, video or link message, identified by msgId, to the target.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendRelayReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = -9028126345498006754L;

    /***
     * 图片/视频/链接消息生成的唯一id
     */
    private String msgId;

    /***
     * msg类型
     */
    private int msgType;

    @Override
    public boolean validate() {
        // Only msgId is required; msgType is an int, so it defaults to 0 and is not checked.
        Preconditions.checkArgument(StringUtils.isNotBlank(msgId), "msgId can not be null or empty");
        return super.validate()
                && StringUtils.isNotBlank(msgId);

    }
}
