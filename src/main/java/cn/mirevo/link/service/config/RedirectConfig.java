/*
 * A Dubbo filter that forwards a call to the cluster node holding the wework account's session. It
 * only acts when there are at least two nodes, the first argument is a BaseRequest with a
 * weworkId, and the account is not online locally. It then asks Redis for the session: if the
 * account is online elsewhere, the call goes to that node's ip and port through an invoker from
 * InvokerCache; if not, it answers WEWORK_OFFLINE without calling the target. The three
 * collaborators are injected by setters and must be set before the first call.
 */
package cn.mirevo.link.service.config;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.invoker.InvokerCache;
import cn.mirevo.link.manager.EpochManager;
import cn.mirevo.link.manager.RedisSessionManager;
import cn.mirevo.link.manager.Session;
import cn.mirevo.link.manager.SessionManager;

import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcException;
import com.alibaba.dubbo.rpc.RpcInvocation;
import com.alibaba.dubbo.rpc.RpcResult;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedirectConfig implements Filter {

    private final static Logger log = LoggerFactory.getLogger(RedirectConfig.class);

    /**
     * A non-blank value means the call has already been forwarded once, so the receiving node runs
     * it locally instead of forwarding it again.
     */
    public static final String REDIRECT_KEY = "redirect";

    private InvokerCache invokerCache;

    private RedisSessionManager redisSessionManager;

    private EpochManager epochManager;

    public void setEpochManager(EpochManager epochManager) {
        this.epochManager = epochManager;
    }

    public void setRedisSessionManager(RedisSessionManager redisSessionManager) {
        this.redisSessionManager = redisSessionManager;
    }

    public void setInvokerCache(InvokerCache invokerCache) {
        this.invokerCache = invokerCache;
    }

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        Object[] arguments = invocation.getArguments();
        String rValue = invocation.getAttachment(REDIRECT_KEY);
        if (arguments == null || arguments.length == 0) {
            return invoker.invoke(invocation);
        }
        Object argument = arguments[0];
        // 只有argument为baseRequest以及只在第一次进入这个过滤器的时候才进行
        if (epochManager.nodeCount() < 2 || !(argument instanceof BaseRequest) || StringUtils.isNotBlank(rValue)) {
            return invoker.invoke(invocation);
        }
        BaseRequest request = (BaseRequest) argument;
        String wid = request.getWeworkId();
        // An account online on this node is served locally without consulting Redis.
        if (StringUtils.isBlank(wid) || SessionManager.getInstance().isOnline(wid, request.getBizId())) {
            return invoker.invoke(invocation);
        }
        try {
            Pair<Boolean, Session> result =
                    redisSessionManager.isOnline(wid);
            if (result.getLeft()) {
                log.debug("{} is online -> session {}", result.getLeft(), result.getRight());
                Session session = result.getRight();
                final Invoker remoteInvoker = invokerCache.getInvoker(invoker.getInterface(),
                        session.getIp(), session.getPort(), invocation);
                // Assumes the invocation is an RpcInvocation; any other kind throws
                // ClassCastException here.
                RpcInvocation rpcInvocation = (RpcInvocation) invocation;
                rpcInvocation.setInvoker(remoteInvoker);
                rpcInvocation.setAttachmentIfAbsent(REDIRECT_KEY, "true");
                return remoteInvoker.invoke(rpcInvocation);
            } else {
                // Wraps the response as the call's result, so the caller receives the offline code
                // instead of an exception.
                return new RpcResult(BaseResponse.code(ResponseCodeType.WEWORK_OFFLINE));
            }
        } catch (IOException e) {
            log.error("remoteInvoke with error", e);
            // Redis IO failures reach the caller as an RpcException.
            throw new RpcException(e);
        }

    }

    private void printUrl(Invocation invocation, Invoker invoker) {
        if (invocation.getMethodName().contains("batchPush2")) {
            log.info("invocation attachments={}", invocation.getAttachments());
            log.info("invoker url={}", invoker.getUrl());
        }
    }
}
