/*
 * Request setting a new total for one account's operation type on a given day.
 */
package cn.mirevo.link.service.operate.request;

import cn.mirevo.link.common_dto.enums.OpType;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class ModifyWeworkOpRuleReq implements Serializable {
    private static final long serialVersionUID = 3097965475378334295L;

    Long bizId;
    String weworkId;
    OpType opType;
    Date day;
    /**
     * Being a primitive, it defaults to 0 and fails validation if never set.
     */
    int newTotal;

    public void validate() {
        Preconditions.checkArgument(bizId != null, "bizId is null");
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId), "weworkId is null or empty");
        Preconditions.checkArgument(this.newTotal > 0, "newTotal 必须大于0");
        // A missing day becomes the current time here, so day is only guaranteed to be set after
        // validate has run.
        if (this.day == null) {
            this.day = new Date();
        }
    }
}
