/*
 * Declares the rule operations that ApplicationEventHandler and other callers use: querying rule
 * and limit data, accepting single and batch push requests for a Session, raising a limit for a
 * wId, and reading or changing op rule data through separate request types.
 */
package cn.mirevo.link.service.rule;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.model.dto.Command;
import cn.mirevo.link.model.proto.Cmd;
import cn.mirevo.link.service.operate.request.ModifyWeworkOpRuleReq;
import cn.mirevo.link.service.operate.request.WeworkRuleDataReq;
import cn.mirevo.link.service.push.request.BatchPushMessageReq;
import cn.mirevo.link.service.request.QueryRuleRequest;
import cn.mirevo.link.service.request.WeworkOpRuleData;
import cn.mirevo.link.service.response.QueryRuleData;
import cn.mirevo.link.service.rule.dto.BatchPushExtendField;

import java.util.List;

public interface RuleService {

    QueryRuleData queryRuleData(QueryRuleRequest request);

    QueryRuleData queryRuleLimitData(QueryRuleRequest request);

    BaseResponse<String> acceptRequest(String requestId, Session session, BaseRequest request, Cmd cmd, Command command);

    /**
     * Same as the overload above, but also takes a BatchPushExtendField.
     */
    BaseResponse<String> acceptRequest(String requestId, Session session, BaseRequest request, Cmd cmd, Command command, BatchPushExtendField extendField);

    /**
     * Unlike acceptRequest, this takes no request id or Cmd and answers with a list of strings
     * rather than one string.
     */
    BaseResponse<List<String>> acceptBatchPushRequest(Session session, BatchPushMessageReq req, Command command);

    /**
     * ApplicationEventHandler calls this from its 4-thread pool, so several calls for the same wId
     * can run at the same time.
     */
    void increaseLimitIfExist(String wId, Command command, int type);

    /**
     * Returns a raw BaseResponse with no type argument, so callers get no typed payload.
     */
    BaseResponse modifyWeworkOpRuleData(ModifyWeworkOpRuleReq req);

    BaseResponse<WeworkOpRuleData> queryWeworkOpRuleData(WeworkRuleDataReq req);
}
