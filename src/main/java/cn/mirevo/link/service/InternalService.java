package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.OpBaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.common_dto.enums.LockCheckType;
import cn.mirevo.link.dal.mysql.entity.LinkOpLog;

/**
 *  内部服务接口
 */
public interface InternalService {
    /**
     * 按照taskId取消任务
     * @param taskId
     * @param type
     */
    void cancelTaskId(Long taskId, LinkOpType type);

    /**
     * 操作过于频繁时自动取消任务
     * @param wid
     */
    void autoCancelTaskWhenExceedFrequent(String wid);

    /**
     * 集群锁 检查会不会跟其他人冲突
     * @param wid
     * @param lockCheckType
     * @return
     */
    boolean checkLock(String wid, LockCheckType lockCheckType);

    /**
     * Builds the sleep-check response for the given op log.
     */
    BaseResponse checkBizSleep(LinkOpLog linkOpLog);

    /**
     * Any ResponseCodeType may be passed as the second argument.
     */
    void ackTopicWithOpLogAndReason(LinkOpLog linkOpLog, ResponseCodeType responseCodeType, String reason);

    /**
     * Same arguments as ackTopicWithOpLogAndReason, but returns the response instead of
     * acknowledging.
     */
    OpBaseResponse buildByLinkOpLog(LinkOpLog linkOpLog, ResponseCodeType responseCodeType, String reason);

}
