/*
 * Request that applies an admin change of a given type to members of a chat room. The members and
 * the type are checked first, then chatRoomId and the base rules through ConversationBaseDto.
 */
package cn.mirevo.link.service.conversation.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

/**
 * SetAdminReq.
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class SetAdminReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -7559446117520150556L;

    /**
     * 成员targetId列表，按任意不重复字符串标识
     */
    private List<String> targetIds;
    /**
     * 设置类型
     */
    private int setType;

    /**
     * Failures throw in the order targetIds, setType, chatRoomId. The returned boolean repeats
     * tests that already passed, so it equals BaseRequest's result. With a valid targetIds list, a
     * setType of 3 throws.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(this.targetIds), "targetIds can not be null or empty");
        // Accepts only 1 and 2. An unset setType defaults to 0 and throws IllegalArgumentException.
        Preconditions.checkArgument(this.setType >= 1 && this.setType <= 2, "setType should in [1,2], 1:add; 2:deletd");
        return super.validate() && CollectionUtils.isNotEmpty(this.targetIds)
                && this.setType >= 1 && this.setType <= 2;
    }
}
