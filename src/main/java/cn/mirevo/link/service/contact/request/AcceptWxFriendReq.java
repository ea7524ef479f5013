/*
 * Request for accepting a friend. validate requires url, robotWechatId and friendWechatId. The
 * fields addType, addSource, content and receiveDate are unchecked and may stay null. Plain @Data
 * gives a toString without BaseRequest's fields.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class AcceptWxFriendReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 1344852963013522922L;

    String url;

    String robotWechatId;

    String friendWechatId;

    Integer addType;

    String addSource;

    String content;

    Date receiveDate;

    @Override
    public boolean validate() {
        // The checks run in order. The first blank field throws IllegalArgumentException with its
        // own message, so a request missing both url and robotWechatId reports only the url
        // message.
        Preconditions.checkArgument(StringUtils.isNotBlank(url),"url can not be null or empty");
        Preconditions.checkArgument(StringUtils.isNotBlank(robotWechatId),"robotWechatId can not be null or empty");
        Preconditions.checkArgument(StringUtils.isNotBlank(friendWechatId),"friendWechatId can not be null or empty");
        return super.validate() && StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(robotWechatId) && StringUtils.isNotEmpty(friendWechatId);
    }
}
