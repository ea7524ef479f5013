/*
 * Request to change a contact's remark and description, with the contact named by targetId; on top
 * of BaseRequest's validation it adds only the targetId check.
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
public class ModifyContactRemarkAndDescReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -7345304123829215851L;
    String targetId;
    //备注
    String remark;
    //描述
    String description;

    @Override
    public boolean validate() {
        // A blank targetId such as "  " throws IllegalArgumentException here, so a false result
        // can only come from super.validate().
        Preconditions.checkArgument(StringUtils.isNotBlank(targetId), "targetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(targetId);
    }
}
