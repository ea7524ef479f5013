/*
 * Serializable response object holding one string-to-integer map.
 */
package cn.mirevo.link.service.response;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class QueryRuleData implements Serializable {

    /**
     * Null until the setter that Lombok generates assigns it.
     */
    private Map<String, Integer> weworkOpLeftMap;
}
