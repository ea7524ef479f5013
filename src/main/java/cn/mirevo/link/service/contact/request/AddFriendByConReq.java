/*
 * Request for adding a friend via conId, wxId and applyContent. It has no validate override, so
 * only BaseRequest's rules apply.
 */
package cn.mirevo.link.service.contact.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode
public class AddFriendByConReq extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 4085896497870460786L;
    private String conId;
    private String wxId;
    private String applyContent;
}
