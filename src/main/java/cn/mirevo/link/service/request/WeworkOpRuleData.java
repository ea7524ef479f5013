/*
 * Rule state per account, keyed by wework id. Each value holds that account's remaining count,
 * total count and last operation time.
 */
package cn.mirevo.link.service.request;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class WeworkOpRuleData implements Serializable {
    private static final long serialVersionUID = -2195738898201604222L;

    /**
     * 企微id -> 规则数据
     */
    private Map<String, WeworkOpRuleDataDto> weworkId2Dto;
}
