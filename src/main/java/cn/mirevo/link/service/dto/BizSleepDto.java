/*
 * Holds a business's sleep window as seconds since midnight, e.g. minTime 79200 for 22:00, plus a
 * flag that turns the window on.
 */
package cn.mirevo.link.service.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 业务的休眠时间配置
 */
@Data
public class BizSleepDto implements Serializable {
    private static final long serialVersionUID = 2935886838278697676L;

    /**
     * 是否启用休眠时间
     */
    private boolean sleepEnable;

    /**
     * 开始休眠时间, 当天的秒数
     */
    private long minTime;

    /**
     * 结束休眠时间, 当天的秒数
     */
    private long maxTime;
}
