/*
 * Request to revoke a sent message, identified by msgRequestId, in the target set on the base
 * class.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class RevokeMsgReq extends BaseSendReq implements Serializable {

    String msgRequestId;

    @Override
    public boolean validate() {
        // isNotEmpty, unlike the blank check on targetId, lets a whitespace-only id such as " "
        // through.
        Preconditions.checkArgument(StringUtils.isNotEmpty(msgRequestId), "msgRequestId can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(msgRequestId);

    }
}
