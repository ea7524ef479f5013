/*
 * Carries the target identifier of a contact deletion request and checks it before applying the
 * base request rules.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * DelContactReq.
 *
 */

@Data
@ToString(callSuper = true)
public class DelContactReq extends BaseRequest implements Serializable {
    String targetId;

    /**
     * Throws IllegalArgumentException when targetId is null, empty or whitespace. Otherwise it
     * returns BaseRequest's result, because the non-empty test then always holds.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(this.targetId), "targetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(this.targetId);
    }
}
