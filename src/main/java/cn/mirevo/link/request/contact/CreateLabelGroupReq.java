/*
 * Request to create a label group; it adds no fields and uses labelGroupName and labelNames from
 * LabelGroupReq.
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
public class CreateLabelGroupReq extends LabelGroupReq {
	private static final long serialVersionUID = 2015351690730998373L;
}
