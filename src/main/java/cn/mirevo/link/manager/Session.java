/*
 * Holds one login's state. Fields marked @JsonIgnore (device extension, channel, online flag,
 * close reason, thread id, override flag, client ip and port) stay in memory only. The rest make
 * up the JSON that RedisSessionManager stores, so a session read back from Redis has the ignored
 * fields at their defaults. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package cn.mirevo.link.manager;

import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.netty.channel.Channel;

import java.util.Date;

import lombok.Data;

@Data
public class Session {
    @JsonIgnore
    private WeworkDeviceExt weworkDeviceExt;
    @JsonIgnore
    private Channel channel;
    @JsonIgnore
    private boolean online;
    @JsonIgnore
    private String closeReason;
    @JsonIgnore
    private long pThreadId;

    // 此次签到的时间
    private Date signInDate;
    // 此次登陆占有的ip
    private String ip;
    // 此次登陆占有的端口
    private int port;
    // 此次登陆占有的服务器epoch
    private long epoch;
    // 此次登陆分配的token
    private String token;
    // 此次登陆账号的企业微信号
    private String weworkId;
    // 此次登陆账号所属企业id
    private String corpId;
    // 此次登陆账号绑定的业务id
    private Long bizId;
    // 此次登陆skynet版本
    private String skynetVersion;
    // 此次登陆skynet版本号
    private int skynetVersionCode;

    // 是否为重登陆
    @JsonIgnore
    private boolean override = false;
    // 登陆者ip
    @JsonIgnore
    private String clientIp;
    // 登陆者端口
    @JsonIgnore
    private Integer clientPort;

    public Session() {
    }

    /**
     * bizId is read from weworkDeviceExt, so that argument must be non-null. skynetVersionCode is
     * unboxed into an int, so a null there throws. online starts as true.
     */
    public Session(String token, String corpId, WeworkDeviceExt weworkDeviceExt, Channel channel,
            Date signInDate, String ip, int port, long epoch, String wid, String skynetVersion,
            Integer skynetVersionCode) {
        this.token = token;
        this.weworkDeviceExt = weworkDeviceExt;
        this.bizId = weworkDeviceExt.getBizId();
        this.corpId = corpId;
        this.channel = channel;
        this.signInDate = signInDate;
        this.online = true;
        this.ip = ip;
        this.port = port;
        this.epoch = epoch;
        this.weworkId = wid;
        this.skynetVersion = skynetVersion;
        this.skynetVersionCode = skynetVersionCode;
    }
}
