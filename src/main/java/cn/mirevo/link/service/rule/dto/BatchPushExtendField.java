/*
 * Holds a batch push's task id, request id, operation type, send time and maximum send time;
 * Lombok @Data generates accessors, equals, hashCode and toString.
 */
package cn.mirevo.link.service.rule.dto;

import cn.mirevo.link.common_dto.enums.LinkOpType;

import java.util.Date;

import lombok.Data;

@Data
public class BatchPushExtendField {

    /**
     * '任务ID'
     */
    Long taskId;

    /**
     * '请求ID'
     */
    String requestId;

    /**
     * '操作类型'
     */
    LinkOpType linkOpType;

    /**
     * '群发任务发送时间'
     */
    Date taskSendDate;

    /**
     * '群发任务最大发送时间'
     */
    Date taskSendMaxTime;
}
