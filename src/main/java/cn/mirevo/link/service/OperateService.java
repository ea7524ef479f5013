/*
 * Declares the operational controls for accounts, nodes and tasks. These cover status queries,
 * node listings, rule data reads and edits, kicking sessions offline, log pulls, task cancellation
 * and account bans. Several queries return typed payloads such as lists of WeworkStatusInfo or
 * NodeInfo.
 */
package cn.mirevo.link.service;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.NodeInfo;
import cn.mirevo.link.common_dto.enums.LinkOpType;
import cn.mirevo.link.service.operate.request.CancelTaskReq;
import cn.mirevo.link.service.operate.request.KickOfflineRequest;
import cn.mirevo.link.service.operate.request.ModifyWeworkOpRuleReq;
import cn.mirevo.link.service.operate.request.PullLogReq;
import cn.mirevo.link.service.operate.request.WeworkRuleDataReq;
import cn.mirevo.link.service.request.QueryRuleRequest;
import cn.mirevo.link.service.request.WeworkOpRuleData;
import cn.mirevo.link.service.response.QueryRuleData;
import cn.mirevo.link.service.response.WeworkStatusInfo;

import java.util.List;

public interface OperateService {

    /**
     * Takes a task id and a list of wx ids as plain arguments, with no request object.
     */
    BaseResponse<List<WeworkStatusInfo>> queryWeworksStatus(Long taskId, List<String> wxIds);

    BaseResponse<List<NodeInfo>> queryNodeInfos();

    BaseResponse<List<NodeInfo>> queryAllNodeInfos();

    BaseResponse<QueryRuleData> queryRuleData(QueryRuleRequest request);

    BaseResponse<QueryRuleData> queryRuleLimitData(QueryRuleRequest request);

    BaseResponse<WeworkOpRuleData> queryWeworkOpRuleData(WeworkRuleDataReq request);

    BaseResponse modifyWeworkOpRuleData(ModifyWeworkOpRuleReq request);

    BaseResponse downSession(String wxId);

    /**
     * Overloaded with the KickOfflineRequest version below. Java picks between the two by the
     * argument's compile-time type, so a variable declared as BaseRequest always reaches this one.
     */
    BaseResponse kickOfflineFromWeb(BaseRequest request);

    BaseResponse kickOfflineFromWeb(KickOfflineRequest request);

    BaseResponse kickOfflineInThisInstance();

    BaseResponse offlineThisInstance();

    BaseResponse pullLog(PullLogReq request);

    /**
     * cancelTasks works from a request object. cancelTask below takes one task id and a LinkOpType
     * directly.
     */
    BaseResponse cancelTasks(CancelTaskReq request);

    BaseResponse cancelTask(Long taskId, LinkOpType opType);

    BaseResponse banAccount(BaseRequest request);
}
