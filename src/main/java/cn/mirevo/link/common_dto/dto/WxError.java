/*
 * Serializable error holder pairing a numeric error code with its message.
 */
package cn.mirevo.link.common_dto.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class WxError implements Serializable{

    private static final long serialVersionUID = 7295992908096579353L;
    private int errCode;

    private String errMsg;
}
