/*
 * Not serializable record of one online or offline event, with reason and client address.
 */
package cn.mirevo.link.common_dto.dto;

import java.util.Date;

import lombok.Data;

@Data
public class OnOffLineRecord {
    Long bizId;
    String corpId;
    String weworkId;
    int type;
    Date time;
    Integer reasonType;
    String reasonStr;
    Long pThreadId;
    String clientIp;
    Integer port;
}
