/*
 * Wraps every method of the service interfaces in cn.mirevo.link.service with one around advice
 * that logs the call and its caller's RPC address. When the first argument is a BaseRequest, the
 * advice first validates it, then checks that the biz is known to OpRuleConfig and that the wework
 * account is online in SessionManager. Only then does it call the target. Any BaseResponse result
 * is logged before it is returned, and any failure is mapped to a BaseResponse code by
 * handleException.
 */
package cn.mirevo.link.service.aspect;

import cn.mirevo.link.common_dto.dto.BaseRequest;
import cn.mirevo.link.common_dto.dto.BaseResponse;
import cn.mirevo.link.common_dto.dto.ResponseCodeType;
import cn.mirevo.link.common_dto.enums.OpPlatform;
import cn.mirevo.link.manager.SessionManager;
import cn.mirevo.link.service.config.OpRuleConfig;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 *  servicep层代理
 */
@Aspect
@Component
@Order(10)
@EnableAspectJAutoProxy(exposeProxy = true)
public class ServiceAspect {

    private static final Logger log = LoggerFactory.getLogger(ServiceAspect.class);

    @Value("${env.profile}")
    String envProfile;

    /**
     * Supplies the biz existence check in doAround.
     */
    @Autowired
    OpRuleConfig opRuleConfig;

    /**
     * Turns a caught failure into a response. A blank message becomes "", and longer messages are
     * cut to their first 100 characters. IllegalArgumentException, which includes the one
     * Preconditions.checkArgument throws when validate() fails, maps to REQUEST_PARAM_NOT_INVALID;
     * everything else maps to INTERNAL_SERVER_ERROR.
     */
    private BaseResponse handleException(Throwable e) {
        String msg = "";
        if (StringUtils.isNotBlank(e.getMessage())) {
            msg = e.getMessage().length() > 100 ? e.getMessage().substring(0, 100) : e.getMessage();
        }
        if (e instanceof IllegalArgumentException) {
            return BaseResponse.code(ResponseCodeType.REQUEST_PARAM_NOT_INVALID).msg(msg).log();
        }
        return BaseResponse.code(ResponseCodeType.INTERNAL_SERVER_ERROR).msg(msg).log();
    }

    /**
     * Matches every method of types directly in cn.mirevo.link.service whose name ends in Service;
     * subpackages are not matched.
     */
    @Around("execution(* cn.mirevo.link.service.*Service.*(..))")
    public Object aroundPush(ProceedingJoinPoint joinPoint) {
        // Delegates to the public doAround, which holds all the interception logic.
        return doAround(joinPoint);
    }

    /**
     * 核心功能 拦截
     * @param joinPoint
     * @return
     */
    public Object doAround(ProceedingJoinPoint joinPoint) {
        // Every Throwable is caught and turned into a BaseResponse, so callers of advised methods
        // get a response instead of an exception; a method that returns a value that cannot be a
        // BaseResponse (such as checkLock's boolean) passes its unchecked exceptions on.
        try {
            String clientAddress = RpcContext.getContext().getRemoteAddressString();
            log.info("{},clientAddress={}", joinPoint.getSignature().getDeclaringTypeName() + "#"
                    + joinPoint.getSignature().getName(), clientAddress);
            // The request checks are skipped when the target class name contains "dubbo" or the
            // method has no arguments; such calls go straight to proceed.
            if (!joinPoint.getTarget().getClass().getName().contains("dubbo") && joinPoint.getArgs().length >= 1) {
                Object arg = joinPoint.getArgs()[0];
                if (arg != null && arg instanceof BaseRequest) {
                    BaseRequest baseRequest = (BaseRequest) arg;
                    log.info("{},platform={},clientAddress={},param={}",
                            joinPoint.getSignature().getDeclaringTypeName() + "#"
                                    + joinPoint.getSignature().getName(),
                            OpPlatform.getPlatformName(baseRequest.getOpPlatform()), clientAddress, arg);
                    // 进行校验
                    Preconditions.checkArgument(baseRequest.validate(), "参数错误");
                    // Checks run in order: biz known, then account online. The first one that
                    // fails returns its code and the target method is never called. validate()
                    // runs before both, so a bad request is rejected before either lookup.
                    if (!opRuleConfig.containsBiz(baseRequest.getBizId())) {
                        return BaseResponse.code(ResponseCodeType.BIZ_ID_NOT_EXISTS).log();
                    } else if (!SessionManager.getInstance().isOnline(baseRequest.getWeworkId(), baseRequest.getBizId())) {
                        return BaseResponse.code(ResponseCodeType.WEWORK_OFFLINE).log();
                    }
                }else{
                    log.info("{},clientAddress={},param={}",
                            joinPoint.getSignature().getDeclaringTypeName() + "#"
                                    + joinPoint.getSignature().getName(),
                            clientAddress, arg);
                }
            }
            // Only reached after every check above has passed or been skipped.
            Object result = joinPoint.proceed();
            if (result instanceof BaseResponse) {
                ((BaseResponse) result).log();
            }
            return result;

        } catch (Throwable e) {
            log.error("deal with error:", e);
            Class<?> returnType = ((MethodSignature) joinPoint.getSignature()).getReturnType();
            // A void method or one whose return type accepts a BaseResponse (BaseResponse itself
            // or a supertype such as Object) never rethrows. Checked exceptions always fall
            // through to handleException, whatever the return type.
            if (returnType != void.class && !returnType.isAssignableFrom(BaseResponse.class)) {
                Throwables.throwIfUnchecked(e);
            }
            return handleException(e);
        }
    }

}
