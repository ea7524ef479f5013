/*
 * Request with a single required targetId. It is validated exactly like AcceptFriendReq, with
 * Lombok accessors and a toString that includes the superclass fields.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class AddUnilateralFriendReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -4383981814209620520L;
    String targetId;

    @Override
    public boolean validate() {
        // A null, empty or whitespace-only targetId throws IllegalArgumentException here rather
        // than returning false. The return value then depends only on super.validate().
        Preconditions.checkArgument(StringUtils.isNotBlank(targetId),"targetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(targetId);
    }
}
