/*
 * Holds one service instance's private ip and port, public ip and port, and epoch, and converts
 * between that data and the colon-separated child node name used for registration. Equality and
 * hashing ignore epoch, so two registrations of the same instance compare equal and collapse in a
 * hash set, while belongTo matches a session only when the epoch also agrees.
 */
package cn.mirevo.link.manager;

import cn.mirevo.link.common_dto.dto.NodeInfo;

import java.util.Objects;

import lombok.Data;

/**
 * 服务实例节点信息，节点key格式为 ip:port:epoch:internetIp:internetPort
 */
@Data
public class EpochInfo {

    private String internetIp;

    private int internetPort;

    private String ip;

    private int port;

    private long epoch;

    public EpochInfo() {

    }

    /**
     * Expects the child name without a leading slash, in the order ip, port, epoch, internetIp,
     * internetPort; for example "h:20880:7:p:8081" gives port 20880, epoch 7 and internetPort
     * 8081. Fewer than five parts throws ArrayIndexOutOfBoundsException and a non-numeric number
     * field throws NumberFormatException.
     */
    public EpochInfo(String nodeKey) {
        String[] keys = nodeKey.split(":");
        this.ip = keys[0];
        this.port = Integer.valueOf(keys[1]);
        this.epoch = Long.valueOf(keys[2]);
        this.internetIp = keys[3];
        this.internetPort = Integer.valueOf(keys[4]);
    }

    /**
     * The leading slash turns the name into a child path when appended to a parent path.
     */
    public String toNodeKey() {
        return "/" + ip + ":" + port + ":" + epoch + ":" + internetIp + ":" + internetPort;
    }

    public Boolean belongTo(Session session) {
        //地址、端口和epoch都一样，才属于该实例
        return session != null && this.ip.equals(session.getIp())
                && this.epoch == session.getEpoch()
                && this.port == session.getPort();
    }

    /**
     * Copies every field except epoch.
     */
    public static NodeInfo toNodeInfo(EpochInfo epochInfo) {
        NodeInfo nodeInfo = new NodeInfo();
        nodeInfo.setInternetIp(epochInfo.getInternetIp());
        nodeInfo.setInternetPort(epochInfo.getInternetPort());
        nodeInfo.setIp(epochInfo.getIp());
        nodeInfo.setPort(epochInfo.getPort());
        return nodeInfo;
    }

    public boolean belongToInstance(Session session) {
        //地址与端口一样，说明是同一个实例
        return session != null && this.ip.equals(session.getIp())
                && this.port == session.getPort();
    }

    /**
     * True only when the session is on this ip and port but carries a different epoch.
     */
    public boolean needUpdateEpoch(Session session) {
        return session != null && this.ip.equals(session.getIp())
                && this.port == session.getPort()
                && this.epoch != session.getEpoch();
    }

    /**
     * 两个实例是否同一个服务实例，不比较epoch
     */
    public boolean isSameInstance(EpochInfo item) {
        if (item == null) {
            return false;
        }
        if (!this.internetIp.equals(item.getInternetIp())) {
            return false;
        }
        if (this.internetPort != item.getInternetPort()) {
            return false;
        }
        if (!this.ip.equals(item.getIp())) {
            return false;
        }
        if (this.port != item.getPort()) {
            return false;
        }
        return true;
    }

    /**
     * Epoch is left out here and in hashCode, so both stay consistent with each other and with
     * isSameInstance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EpochInfo info = (EpochInfo) o;
        return internetPort == info.internetPort && port == info.port
                && internetIp.equals(info.internetIp) && ip.equals(info.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(internetIp, internetPort, ip, port);
    }
}
