/*
 * Exposes POST endpoints under /test that read internal state for inspection: the pending size of
 * the batch-insert queue and, for a given business id, the operation rule map and sleep
 * configuration held by OpRuleConfig. Each working endpoint wraps the looked-up value in
 * BaseResponse.ok.
 */
package cn.mirevo.link.web.controller;

import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.service.OperateService;
import cn.mirevo.link.service.config.OpRuleConfig;
import cn.mirevo.link.service.rule.RuleBatchInsertService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/test")
@RestController
public class TestController {

    private OperateService operateService;

    @Autowired
    RuleBatchInsertService ruleBatchInsertService;

    @Autowired
    OpRuleConfig opRuleConfig;

    @PostMapping("/queryWeworkStatus")
    public BaseResponse queryWeworkStatus() {

        return null;
    }

    @PostMapping("/queryQueueSize")
    public BaseResponse queryQueueSize() {
        // Reports how many items are waiting in the batch-insert service's queue.
        return BaseResponse.ok(ruleBatchInsertService.queueSize());
    }

    @PostMapping("/queryBizConfig")
    public BaseResponse queryBizConfig(@RequestBody Long bizId) {
        return BaseResponse.ok(opRuleConfig.getOpRuleMap(bizId));
    }


    @PostMapping("/queryBizSleepConfig")
    public BaseResponse queryBizSleepConfig(@RequestBody Long bizId) {
        return BaseResponse.ok(opRuleConfig.getBizSleepConf(bizId));
    }
}
