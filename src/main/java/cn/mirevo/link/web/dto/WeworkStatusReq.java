/*
 * Request body pairing a business id with a list of wework ids; Lombok generates accessors.
 */
package cn.mirevo.link.web.dto;

import java.util.List;

import lombok.Data;

@Data
public class WeworkStatusReq {
    Long bizId;
    List<String> weworkIdList;
}
