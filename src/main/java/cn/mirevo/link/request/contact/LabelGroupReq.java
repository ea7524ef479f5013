/*
 * Pairs a label group name with a list of label names and serves as the base of the add, create
 * and remove-label requests.
 */
package cn.mirevo.link.request.contact;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description
 * 标签组请求
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LabelGroupReq extends LabelGroupDto implements Serializable {
    /**
     * With callSuper = false, the generated equals and hashCode compare only labelNames, so two
     * requests that differ only in labelGroupName count as equal.
     */
    private static final long serialVersionUID = 2641635541662365547L;

    /**
     * 标签
     */
    private List<String> labelNames;
}
