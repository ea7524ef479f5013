/*
 * Serializable internal ip and port paired with an internet-facing ip and port.
 */
package cn.mirevo.link.common_dto.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class NodeInfo implements Serializable {

    private String ip;
    private int port;
    private String internetIp;
    private int internetPort;
}
