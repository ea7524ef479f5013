/*
 * Maps a wework_device row: it binds a weworkId to a business and holds the device's login token,
 * IMEI and Skynet client version, as both text and number.
 */
package cn.mirevo.link.dal.mysql.entity;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 设备信息
 */
@Data
@Table(name = "wework_device")
public class WeworkDevice {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * 企业微信号
     */
    @Column(name = "wework_id")
    private String weworkId;

    /**
     * 绑定的业务id
     */
    @Column(name = "biz_id")
    private Long bizId;

    /**
     * 登陆token
     */
    @Column(name = "token")
    private String token;

    /**
     * Hardware identifier reported by the device, kept as a string.
     */
    @Column(name = "imei")
    private String imei;

    /**
     * skynet版本
     */
    @Column(name = "skynet_version")
    private String skynetVersion;

    /**
     * skynet版本号
     */
    @Column(name = "skynet_version_code")
    private Integer skynetVersionCode;
}
