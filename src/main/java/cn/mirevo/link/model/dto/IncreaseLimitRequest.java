/*
 * Holds a wId, a Command and an int type; Lombok @Data generates accessors.
 */
package cn.mirevo.link.model.dto;

import lombok.Data;

@Data
public class IncreaseLimitRequest {
    private String wId;
    private Command command;
    private int type;
}
