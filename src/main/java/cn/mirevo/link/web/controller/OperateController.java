/*
 * Offers operational endpoints under /operate. They query wework status and node information, kick
 * sessions offline, pull logs, cancel tasks, and read or change operation-rule data. Every handler
 * forwards to the OperateService bean named remoteOperateService and returns its BaseResponse as
 * is. Unlike the other controllers, several handlers here take no body or bind their request from
 * form parameters.
 */
package cn.mirevo.link.web.controller;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.NodeInfo;
import cn.mirevo.link.service.OperateService;
import cn.mirevo.link.service.operate.request.CancelTaskReq;
import cn.mirevo.link.service.operate.request.KickOfflineRequest;
import cn.mirevo.link.service.operate.request.ModifyWeworkOpRuleReq;
import cn.mirevo.link.service.operate.request.PullLogReq;
import cn.mirevo.link.service.operate.request.WeworkRuleDataReq;
import cn.mirevo.link.service.request.QueryRuleRequest;
import cn.mirevo.link.service.response.WeworkStatusInfo;
import cn.mirevo.link.web.dto.WeworkStatusReq;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/operate")
@RestController
public class OperateController {
    private static final Logger log = LoggerFactory.getLogger(OperateController.class);


    @Qualifier("remoteOperateService")
    @Autowired
    OperateService operateService;

    @PostMapping("/queryWeworksStatus")
    public BaseResponse<List<WeworkStatusInfo>> queryWeworksStatus(@RequestBody WeworkStatusReq req) {
        // Unpacks the request into its bizId and its wework id list, so the service receives the
        // two values and not the request object.
        return operateService.queryWeworksStatus(req.getBizId(), req.getWeworkIdList());
    }

    @PostMapping("/downSession")
    public BaseResponse downSession(@RequestBody String sessionStr) {
        return operateService.downSession(sessionStr);
    }

    @PostMapping("/queryNodeInfos")
    public BaseResponse<List<NodeInfo>> queryNodeInfos() {
        return operateService.queryNodeInfos();
    }

    @PostMapping("/queryAllNodeInfos")
    public BaseResponse<List<NodeInfo>> queryAllNodeInfos(){
        return operateService.queryAllNodeInfos();
    }

    /**
     * Both kickOffline methods call overloads of kickOfflineFromWeb; Java chooses the service
     * overload from the static argument type, which is BaseRequest here and KickOfflineRequest on
     * the batch path.
     */
    @PostMapping("/kickOffline")
    public BaseResponse kickOffline(@RequestBody BaseRequest req) {
        return operateService.kickOfflineFromWeb(req);
    }

    @PostMapping("/kickOfflineBatch")
    public BaseResponse kickOffline(@RequestBody KickOfflineRequest req) {
        return operateService.kickOfflineFromWeb(req);
    }

    @PostMapping("/kickOfflineInThisInstance")
    public BaseResponse kickOfflineInThisInstance() {
        // Takes no input, so any choice of which sessions are affected is made inside the service.
        return operateService.kickOfflineInThisInstance();
    }

    @PostMapping("/offlineThisInstance")
    public BaseResponse offlineThisInstance() {
        return operateService.offlineThisInstance();
    }

    @PostMapping("/pullLog")
    public BaseResponse pullLog(PullLogReq req) {
        return operateService.pullLog(req);
    }

    @PostMapping("/cancelTasks")
    public BaseResponse cancelTasks(CancelTaskReq req) {
        return operateService.cancelTasks(req);
    }


    @PostMapping("/queryWeworkOpRuleData")
    public BaseResponse queryWeworkOpRuleData(@RequestBody WeworkRuleDataReq req) {
        return operateService.queryWeworkOpRuleData(req);
    }

    /**
     * Both rule queries accept the same QueryRuleRequest and differ only in which service method
     * they call.
     */
    @PostMapping("/queryRuleLimitData")
    public BaseResponse queryRuleLimitData(@RequestBody QueryRuleRequest req) {
        return operateService.queryRuleLimitData(req);
    }

    @PostMapping("/queryRuleData")
    public BaseResponse queryRuleData(@RequestBody QueryRuleRequest req) {
        return operateService.queryRuleData(req);
    }

    @PostMapping("/modifyWeworkOpRuleData")
    public BaseResponse modifyWeworkOpRuleData(@RequestBody ModifyWeworkOpRuleReq req) {
        return operateService.modifyWeworkOpRuleData(req);
    }
}
