/*
 * Serializable name and value pair of one system parameter; Lombok adds the empty and all-field
 * constructors, getters, setters, equals, hashCode and toString.
 */
package cn.mirevo.link.common.dto.system;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 系统参数，paramName 取值见 SystemParamName
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SystemParamDto implements Serializable {

    private static final long serialVersionUID = 1827466061548297719L;

    private String paramName;

    private String paramValue;
}
