/*
 * Query for operation rules, made up of a business id, the wework ids to look up and the operation
 * type whose rules are wanted.
 */
package cn.mirevo.link.service.request;

import cn.mirevo.link.common_dto.enums.OpType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class QueryRuleRequest implements Serializable {
    private static final long serialVersionUID = -7852070805710007048L;

    /**
     * 业务id
     */
    private Long bizId;

    /**
     * 企微id
     */
    private List<String> weworkIds;

    /**
     * 操作类型
     */
    private OpType opType;
}
