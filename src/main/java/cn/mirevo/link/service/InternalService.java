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
     * @param response
     */
    void cancelTaskId(Long taskId, LinkOpType response);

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
     * Builds the sleep-check response for the given op log; the parameter is named topic but takes
     * a LinkOpLog.
     */
    BaseResponse checkBizSleep(LinkOpLog topic);

    /**
     * Any ResponseCodeType may be passed as the second argument, whatever its parameter name.
     */
    void ackTopicWithOpLogAndReason(LinkOpLog response, ResponseCodeType paramError, String msg);

    /**
     * Same arguments as ackTopicWithOpLogAndReason, but returns the response instead of
     * acknowledging.
     */
    OpBaseResponse buildByLinkOpLog(LinkOpLog response, ResponseCodeType paramError, String msg);

}
