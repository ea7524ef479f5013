/*
 * Request to remove labels from a label group; it adds no fields and uses labelGroupName and
 * labelNames inherited from LabelGroupReq.
 */
package cn.mirevo.link.request.contact;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class DeleteLabelFromLabelGroupReq extends LabelGroupReq{
    private static final long serialVersionUID = -2720613673654926101L;
}
