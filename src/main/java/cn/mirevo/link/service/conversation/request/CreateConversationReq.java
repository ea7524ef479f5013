/*
 * Request listing the member identifiers for a new conversation. Validation applies only the base
 * request rules.
 */
package cn.mirevo.link.service.conversation.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * CreateConversationReq.
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class CreateConversationReq extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 5723115566428506986L;

    /**
     * 成员targetId列表，按任意不重复字符串标识
     */
    private List<String> targetIds;

    /**
     * The member list is not checked, so a null, empty or single-entry targetIds passes here.
     */
    @Override
    public boolean validate() {
        return super.validate();
    }
}
