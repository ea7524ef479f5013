/*
 * Request for the deprecated addFriendByWx call, holding wxId and applyContent. It has no validate
 * override, so neither field is checked here.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class AddFriendByWxReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -5925144806442864634L;
    String wxId;
    String applyContent;

}
