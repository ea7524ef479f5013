/*
 * Generic response envelope. The static ok and code build a new instance from a ResponseCodeType's
 * code and message, and the instance methods set fields and return this, so calls chain, as in
 * BaseResponse.code(type).requestId(id).log().
 */
package cn.mirevo.link.common_dto.dto;

import java.io.Serializable;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用返回结构，code 取自 ResponseCodeType；实例方法可链式调用
 */
@Data
public class BaseResponse<T> implements Serializable {

    private static final long serialVersionUID = -2470368254813276491L;

    /**
     * Static, so Lombok's generated toString, equals and hashCode leave it out.
     */
    private static final Logger log = LoggerFactory.getLogger(BaseResponse.class);

    private int code;

    private String msg;

    private T data;

    private String requestId;

    public static <T> BaseResponse<T> ok(T data) {
        // ok always uses the SUCCESS code and message, then attaches the data.
        BaseResponse<T> response = code(ResponseCodeType.SUCCESS);
        response.setData(data);
        return response;
    }

    public static <T> BaseResponse<T> code(ResponseCodeType codeType) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setCode(codeType.getCode());
        response.setMsg(codeType.getMsg());
        return response;
    }

    /**
     * Overloads the static code: an int sets this instance's code, while a ResponseCodeType builds
     * a new response.
     */
    public BaseResponse<T> code(int code) {
        this.code = code;
        return this;
    }

    public BaseResponse<T> msg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * 参数校验异常
     */
    public BaseResponse<T> badRequest() {
        // Replaces both code and message but keeps any data and requestId already set.
        return code(ResponseCodeType.REQUEST_PARAM_NOT_INVALID.getCode()).msg(ResponseCodeType.REQUEST_PARAM_NOT_INVALID.getMsg());
    }

    /**
     * 企微号不在线
     */
    public BaseResponse<T> offline() {
        return code(ResponseCodeType.WEWORK_OFFLINE.getCode()).msg(ResponseCodeType.WEWORK_OFFLINE.getMsg());
    }

    public BaseResponse<T> requestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public BaseResponse<T> log() {
        // Logs Lombok's toString, which includes every instance field, data among them.
        log.info("response={}", this);
        return this;
    }
}
