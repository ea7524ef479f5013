/*
 * Request carrying the new owner's business id on top of the conversation base fields, checked
 * along with them.
 */
package cn.mirevo.link.service.conversation.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class SetOwnerReq extends ConversationBaseDto implements Serializable {
    private static final long serialVersionUID = -4924594029556351846L;

    /**
     * 新负责人业务id
     */
    String newOwnerTargetId;

    @Override
    public boolean validate() {
        // A null or empty id throws IllegalArgumentException here, so the base checks in
        // super.validate run only once the id is present.
        Preconditions.checkArgument(StringUtils.isNotEmpty(newOwnerTargetId), "newOwnerTargetId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(newOwnerTargetId);
    }
}
