/*
 * Request that carries the targetId to accept. Lombok generates accessors, equals and hashCode,
 * plus a toString that includes BaseRequest's fields.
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
public class AcceptFriendReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -1484669667119435501L;
    String targetId;

    @Override
    public boolean validate() {
        // A blank targetId, including whitespace such as "  ", throws IllegalArgumentException
        // here before super.validate() runs. After this check, a false result can come only from
        // super.validate().
        Preconditions.checkArgument(StringUtils.isNotBlank(targetId),"targetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(targetId)
                ;
    }
}
