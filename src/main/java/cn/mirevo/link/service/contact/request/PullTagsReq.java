/*
 * Request holding one target identifier for pulling tags. Validation rejects a blank identifier
 * and then defers to the base request checks.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * PullTagsReq.
 *
 */

@EqualsAndHashCode(callSuper = false)
@Data
public class PullTagsReq extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -9219753094497812663L;


    String targetId;

    /**
     * A blank targetId such as "  " throws IllegalArgumentException before super.validate() runs.
     * A non-blank one yields exactly BaseRequest's verdict.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(this.targetId), "targetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(this.targetId);
    }
}
