/*
 * Request that sets a new positive total for one bizId, weworkId and operation type on a given
 * day; call validate before use, since it both checks the fields and fills in a missing date.
 */
package cn.mirevo.link.service.rule.dto;

import cn.mirevo.link.common_dto.enums.OpType;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 更新规则的请求类
 */
@Data
public class ModifyWeworkOpRuleReq implements Serializable {
    private static final long serialVersionUID = 3097965475378334295L;
    /**
     * 1. 学校id
     */
    Long bizId;

    /**
     * 1. 企微Id
     */
    String weworkId;

    /**
     * 1. 操作类型
     */
    OpType opType;

    /**
     * 1. 数据日期, 传空默认当前时间
     */
    Date day;

    /**
     * 1. 数据
     */
    int newTotal;

    /**
     * Preconditions throws IllegalArgumentException at the first failed check, so a later field is
     * not checked once an earlier one fails.
     */
    public void validate() {
        Preconditions.checkArgument(bizId != null, "bizId is null");
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId), "weworkId is null or empty");
        Preconditions.checkArgument(newTotal > 0, "newTotal 必须大于0");
        // Runs only after every check passes, so a rejected request keeps a null day.
        if (day == null) {
            day = new Date();
        }
    }
}
