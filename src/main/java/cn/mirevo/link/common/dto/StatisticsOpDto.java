/*
 * Serializable record of one operation outcome, queued in StatisticsContainer and grouped there by
 * type. The three static factories set the op log id and the type and stamp the creation time.
 */
package cn.mirevo.link.common.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 一次操作的统计记录：重试成功、重试失败或超时
 */
@Data
public class StatisticsOpDto implements Serializable {

    private static final long serialVersionUID = -3506432418447186113L;

    /**
     * The three outcomes counted: a retry that succeeded, a retry that failed, and a timeout.
     */
    public enum OpStatisticsType {
        RETRY_SUCCESS,
        RETRY_FAIL,
        TIMEOUT,
    }

    /**
     * link_op_log.id
     */
    private Long opLogId;

    private OpStatisticsType type;

    private Date time;

    /**
     * time is taken when the record is created, not when the statistics are printed.
     */
    private static StatisticsOpDto create(Long opLogId, OpStatisticsType type) {
        StatisticsOpDto dto = new StatisticsOpDto();
        dto.setOpLogId(opLogId);
        dto.setType(type);
        dto.setTime(new Date());
        return dto;
    }

    public static StatisticsOpDto createRetrySuccess(Long opLogId) {
        return create(opLogId, OpStatisticsType.RETRY_SUCCESS);
    }

    public static StatisticsOpDto createRetryFail(Long opLogId) {
        return create(opLogId, OpStatisticsType.RETRY_FAIL);
    }

    public static StatisticsOpDto createTimeout(Long opLogId) {
        return create(opLogId, OpStatisticsType.TIMEOUT);
    }
}
