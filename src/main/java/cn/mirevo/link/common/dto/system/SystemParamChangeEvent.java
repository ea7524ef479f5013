/*
 * Payload of a SYSTEM_PARAM_CHANGE event: the changed parameter name and value pairs for the given
 * bizId.
 */
package cn.mirevo.link.common.dto.system;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 商户系统参数变更事件
 */
@Data
public class SystemParamChangeEvent implements Serializable {

    private static final long serialVersionUID = -6400460716985180361L;

    private Long bizId;

    private List<SystemParamDto> params;
}
