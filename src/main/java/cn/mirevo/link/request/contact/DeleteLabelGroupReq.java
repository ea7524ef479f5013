/*
 * Request to delete a whole label group; it extends LabelGroupDto rather than LabelGroupReq, so it
 * carries only labelGroupName and no label list.
 */
package cn.mirevo.link.request.contact;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class DeleteLabelGroupReq extends LabelGroupDto implements Serializable {
    private static final long serialVersionUID = 7707024622866939430L;
}
