/*
 * Envelope for a platform event: type selects a SystemEventType and content holds that type's JSON
 * payload.
 */
package cn.mirevo.link.common.dto.system;

import java.io.Serializable;

import lombok.Data;

/**
 * 平台事件消息，content 为按 type 解析的 JSON
 */
@Data
public class SystemEventMessage implements Serializable {

    private static final long serialVersionUID = 3318209553165283702L;

    private Integer type;

    private String content;
}
