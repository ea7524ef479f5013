/*
 * One decoded frame: the parsed header and the raw body bytes, whose count is the header's len.
 */
package cn.mirevo.link.model.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Skynet消息: header and protobuf body
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SkynetMessage {
    private SkynetHeader skynetHeader;
    private byte[] data;
}
