/*
 * Request naming one school, a set of weworkIds and an operation type; validate requires all three
 * to be present.
 */
package cn.mirevo.link.service.rule.dto;

import cn.mirevo.link.common_dto.enums.OpType;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

@Data
public class WeworkRuleDataReq implements Serializable {

    private static final long serialVersionUID = 5032564578390051272L;

    /**
     * 1. 学校id
     */
    private Long bizId;

    /**
     * 1. 企微id
     */
    private Set<String> weworkIds;

    /**
     * 1. 类型
     */
    private OpType opType;

    /**
     * Preconditions throws IllegalArgumentException with the given message at the first failing
     * check; an empty weworkIds set fails the same way as null.
     */
    public void validate() {
        Preconditions.checkArgument(bizId != null, "bizId is null");
        Preconditions.checkArgument(weworkIds != null && !weworkIds.isEmpty(),
                "weworkIds is null or empty");
        Preconditions.checkArgument(opType != null, "opType is null");
    }
}
