/*
 * Base payload for a push action aimed at one group or individual; subclasses call its validate
 * before checking their own fields.
 */
package cn.mirevo.link.service.push.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class BaseSendReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -3216386134532993709L;
    //群 or 个人
    protected String targetId;
    //1 群 or 0 个人
    protected int type;

    @Override
    public boolean validate() {
        // Throws IllegalArgumentException for a null, empty or whitespace-only targetId, so the
        // return below is only reached with true.
        Preconditions.checkArgument(StringUtils.isNotBlank(targetId), "targetId can not be null or empty");
        return StringUtils.isNotBlank(targetId);
    }
}
