/*
 * Request applying setType to the listed member wwIds in the conversation named by the inherited
 * conId.
 */
package cn.mirevo.link.request.conversation;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false excludes conId from equals and hashCode; only wwIds and setType decide
 * equality, and setType defaults to 0.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SetAdminReq extends ConversationBaseDto implements Serializable {

    private static final long serialVersionUID = -7559446117520150556L;
    /**
     * 要设置的成员ID
     */
    private List<String> wwIds;
    /**
     * 设置类型
     */
    private int setType;

}
