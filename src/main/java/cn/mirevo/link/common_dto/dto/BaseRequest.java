/*
 * Serializable base for requests carrying platform, business, corp and account identifiers plus an
 * optional deadline, with validate() checking the required fields.
 */
package cn.mirevo.link.common_dto.dto;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class BaseRequest implements Serializable{

    private static final long serialVersionUID = -1137754932812674646L;

    private Integer opPlatform;

    private Long bizId;

    private String corpId;

    /**
     * 是否命中灰度
     */
    private boolean control;

    private String weworkId;

    private int channelId;

    private Date deadline;

    /**
     * Returns the deadline in epoch milliseconds, or 0 when none is set, so callers need no null
     * check.
     */
    public long getDeadlineTimeStamp() {
        return (null != deadline ? deadline.getTime() : 0L);
    }

    /**
     * Each check throws IllegalArgumentException on the first failure, so the method only returns
     * true; a whitespace-only id fails.
     */
    public boolean validate() {
        Preconditions.checkArgument(null != opPlatform, "opPlatform can not be null");
        Preconditions.checkArgument(StringUtils.isNotBlank(weworkId), "weworkId can not be null or empty");
        Preconditions.checkArgument(StringUtils.isNotBlank(corpId), "corpId can not be null or empty");
        Preconditions.checkArgument(null != bizId, "biz can not be null");

        return null != opPlatform
                && StringUtils.isNotEmpty(weworkId)
                && StringUtils.isNotEmpty(corpId)
                && null != bizId;
    }
}
