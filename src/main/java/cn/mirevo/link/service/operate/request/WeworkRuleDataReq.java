/*
 * Request selecting rule data for a set of account ids under one business and operation type, all
 * three required by validate.
 */
package cn.mirevo.link.service.operate.request;

import cn.mirevo.link.common_dto.enums.OpType;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

@Data
public class WeworkRuleDataReq implements Serializable {
    private static final long serialVersionUID = 5032564578390051272L;

    /**
     * A Set, so repeated account ids collapse to one entry.
     */
    private Set<String> weworkIds;
    private Long bizId;
    private OpType opType;

    /**
     * Fails fast with IllegalArgumentException; nothing is returned.
     */
    public void validate() {
        Preconditions.checkArgument(bizId != null, "bizId is null");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(weworkIds), "weworkIds is null or empty");
        Preconditions.checkArgument(opType != null, "opType is null");
    }
}
