/*
 * Request that assigns label names under a label group to the contact identified by wwId; it
 * extends LabelGroupDto and declares its own labelNames list.
 */
package cn.mirevo.link.request.contact;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SetContactCompanyLabelGroupReq extends LabelGroupDto implements Serializable {
    private static final long serialVersionUID = -2065028014681168008L;

    private String wwId;

    private List<String> labelNames;
}
