/*
 * Status of one account: whether it is online, together with its ip, token, business id and corp
 * id.
 */
package cn.mirevo.link.service.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class WeworkStatusInfo implements Serializable {
    private static final long serialVersionUID = 2995837828277646645L;

    private String weworkId;

    /**
     * 是否在线
     */
    private boolean online;

    private String ip;

    private String token;

    private Long bizId;

    private String corpId;
}
