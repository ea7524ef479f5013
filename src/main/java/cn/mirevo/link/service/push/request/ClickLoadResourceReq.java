/*
 * Request that points to an earlier message by msgRequestId. It extends BaseRequest directly
 * rather than BaseSendReq, so no targetId is required.
 */
package cn.mirevo.link.service.push.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class ClickLoadResourceReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 7416629633328580028L;

    private String msgRequestId;

    @Override
    public boolean validate() {
        // This is a blank check, so a whitespace-only id such as " " throws
        // IllegalArgumentException here.
        Preconditions.checkArgument(StringUtils.isNotBlank(msgRequestId), "msgRequestId can not be null or empty");
        return super.validate()
                && StringUtils.isNotBlank(msgRequestId);

    }
}
