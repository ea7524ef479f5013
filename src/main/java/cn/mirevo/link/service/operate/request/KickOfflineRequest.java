/*
 * Plain request whose validate requires all four fields before use; it returns nothing and signals
 * failure only by throwing.
 */
package cn.mirevo.link.service.operate.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class KickOfflineRequest implements Serializable {
    private static final long serialVersionUID = -1834017594107755121L;
    /**
     * 操作平台
     */
    private Integer opPlatform;
    /**
     * 业务id
     */
    private Long bizId;
    /**
     * 运营账号所属企业
     */
    private String corpId;
    /**
     * 企微账号id 不可以为空
     */
    private List<String> weworkIds;

    /**
     * Each check throws IllegalArgumentException on failure, so only the first missing field is
     * reported; for example a null opPlatform with a blank corpId reports just opPlatform.
     */
    public void validate() {
        Preconditions.checkArgument(opPlatform != null, "opPlatform can not be null");
        Preconditions.checkArgument(StringUtils.isNotBlank(corpId), "corpId can not be null or empty");
        Preconditions.checkArgument(bizId != null, "biz can not be null");
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(weworkIds), "weworkIds不能为空");
    }
}
