/*
 * Request to send a contact card, naming the contact by personId.
 */
package cn.mirevo.link.service.push.request;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class SendPersonCardReq extends BaseSendReq implements Serializable {
    private static final long serialVersionUID = -2109281816511618687L;
    //名片对应的联系人id
    String personId;

    /**
     * A null or empty personId throws IllegalArgumentException with the message shown. Otherwise
     * validity is whatever super.validate() returns.
     */
    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotEmpty(personId), "personId can not be null or empty");
        return super.validate()
                && StringUtils.isNotEmpty(personId);

    }
}
