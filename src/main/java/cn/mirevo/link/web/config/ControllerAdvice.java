/*
 * Turns exceptions thrown by any REST controller into a BaseResponse body with a matching HTTP
 * status: request-reading and argument errors become 400, and everything else becomes 500. Spring
 * picks the most specific matching handler, so the three listed types never reach the catch-all.
 */
package cn.mirevo.link.web.config;

import cn.mirevo.link.common_dto.dto.BaseResponse;

import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ControllerAdvice {
    private static final Logger log = LoggerFactory.getLogger(ControllerAdvice.class);

    @ExceptionHandler({IllegalArgumentException.class, HttpMessageNotReadableException.class,
            MethodArgumentNotValidException.class})
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public BaseResponse handleParamValidate(Exception exception){
        log.warn("参数验证错误:{}", exception);
        // A bean-validation failure carries one message per violated constraint, and these are
        // joined with commas; two failures give a message such as "name is empty,phone is
        // invalid".
        if (exception instanceof MethodArgumentNotValidException) {
            return new BaseResponse().badRequest()
                    .msg(((MethodArgumentNotValidException) exception).getBindingResult().getAllErrors()
                    .stream()
                    .map(DefaultMessageSourceResolvable::getDefaultMessage)
                    .collect(Collectors.joining(",")));
        } else {
            // For unreadable JSON or an IllegalArgumentException the exception's own message is
            // returned, and that message can be null.
            return new BaseResponse().badRequest().msg(exception.getMessage());
        }

    }

    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    public BaseResponse handleOthers(Exception exception){
        log.error("服务器错误", exception);
        // The body repeats the 500 status as its code and passes the exception message back to the
        // caller.
        return new BaseResponse().code(HttpStatus.INTERNAL_SERVER_ERROR.value()).msg(exception.getMessage());
    }
}
