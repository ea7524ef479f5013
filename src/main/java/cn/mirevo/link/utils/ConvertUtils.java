/*
 * Copies the error code and message of a wwError into a new WxError; a null argument throws
 * NullPointerException.
 */
package cn.mirevo.link.utils;

import cn.mirevo.link.common_dto.dto.WxError;
import cn.mirevo.link.model.proto.wwError;

public class ConvertUtils {

    public static WxError convertFromWWError(wwError error) {
        WxError wxError = new WxError();
        wxError.setErrCode(error.getErrCode());
        wxError.setErrMsg(error.getErrMsg());
        return wxError;
    }

}
