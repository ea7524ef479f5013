/*
 * Request for adding a friend by phone number with an application message. validate requires both
 * fields.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@Data
@ToString(callSuper = true)
public class AddFriendByPhoneReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 3187010543338267285L;
    String phoneNum;
    String applyContent;

    @Override
    public boolean validate() {
        Preconditions.checkArgument(StringUtils.isNotBlank(phoneNum),"phoneNum can not be null or empty");
        // applyContent is mandatory here, though AddFriendByConReq leaves it unchecked. A request
        // with phoneNum set and applyContent "" passes the line above and throws at this line,
        // with the applyContent message.
        Preconditions.checkArgument(StringUtils.isNotBlank(applyContent),"applyContent can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(phoneNum) && StringUtils.isNotEmpty(applyContent);
    }
}
