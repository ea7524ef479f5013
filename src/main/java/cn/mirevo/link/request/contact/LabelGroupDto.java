/*
 * Base bean holding a label group's name, which LabelGroupReq, DeleteLabelGroupReq and
 * SetContactCompanyLabelGroupReq extend.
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
@EqualsAndHashCode
public class LabelGroupDto implements Serializable {
    private static final long serialVersionUID = 446918862971534065L;

    String labelGroupName;
}
