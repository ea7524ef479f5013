/*
 * Maps numeric response codes to constants carrying a short message and a Chinese description,
 * using lookup tables built when the class initializes. getInstance resolves an integer to its
 * constant and falls back to UNKNOWN for any unlisted code. isAndroid and isLink split the defined
 * codes into two disjoint sets: the mobile-side codes and all the others.
 */
package cn.mirevo.link.common_dto.dto;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum ResponseCodeType {
    UNKNOWN(-1, "unknown", "未知code"),
    SUCCESS(0, "success", "成功"),
    ANDROID_PROCESS_ERROR(102, "androidProcessError", "移动端处理异常"),
    WEWORK_OFFLINE(400, "Offline", "企微号不在线"),
    REQUEST_PARAM_NOT_INVALID(401, "RequestParamNotInvalid", "参数校验异常"),
    BIZ_ID_NOT_EXISTS(402, "BizIdNotExists", "商户不存在"),
    THRESHOLD_EXCEEDED(430, "Threshold Exceeded", "额度超限"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error", "内部服务器错误"),
    CONCURRENT_MODIFY(511, "ConcurrentModify", "并发修改,请稍后再试"),
    BATCH_PUSH_CONCURRENT_MODIFY(512, "BatchPushConcurrentModify", "消息群发并发修改,请等待上一个修改完成后再继续"),
    WEWORK_REQUEST_FREQUENTLY(513, "weworkRequestFrequently", "企微请求过于频繁"),
    SEND_TIME_OVER_24(514, "SendTimeOver24", "不在运营时间段内"),
    CANCEL(515, "CANCEL", "取消"),
    REQUEST_TIMEOUT(2000, "REQUEST_TIMEOUT", "请求超时"),
    UNKNOWN_CMD(516, "unknownCMD", "未知cmd"),
    EXPIRE(517, "expire", "超过终止时间"),
    ;

    int code;
    String msg;
    String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    ResponseCodeType(int code, String msg, String desc) {
        this.code = code;
        this.msg = msg;
        this.desc = desc;
    }

    /**
     * Collectors.toMap throws IllegalStateException on a duplicate key, so a repeated code would
     * fail class initialization.
     */
    static final Map<Integer, ResponseCodeType> MAP = Arrays.stream(ResponseCodeType.values()).collect(Collectors.toMap(ResponseCodeType::getCode, a -> a));
    static final Map<Integer, ResponseCodeType> AndroidCodeMap = Maps.newHashMap();
    static {
        AndroidCodeMap.put(ANDROID_PROCESS_ERROR.code, ANDROID_PROCESS_ERROR);
    }
    /**
     * This table holds every constant not in AndroidCodeMap, and it relies on the static block
     * above, which runs first because static initializers execute in textual order. For example,
     * isLink(102) is false, while isLink(0), isLink(2000) and isLink(-1) are true.
     */
    static final Map<Integer, ResponseCodeType> LinkCodeMap = Arrays.stream(ResponseCodeType.values()).filter(a -> !AndroidCodeMap.containsKey(a.getCode())).collect(Collectors.toMap(ResponseCodeType::getCode, a -> a));

    public static ResponseCodeType getInstance(int code) {
        return MAP.getOrDefault(code, UNKNOWN);
    }

    public static boolean isAndroid(int code) {
        if (AndroidCodeMap.containsKey(code)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLink(int code) {
        if (LinkCodeMap.containsKey(code)) {
            return true;
        } else {
            return false;
        }
    }
}
