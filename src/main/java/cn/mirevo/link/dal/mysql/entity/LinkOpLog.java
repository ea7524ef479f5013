/*
 * Maps one row of link_op_log, the record of one command sent to a device: who asked, which task
 * it belongs to, its planned send window, when it ran and how it ended. The type column holds a
 * LinkOpType value, or 0 when there is no task type.
 */
package cn.mirevo.link.dal.mysql.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 操作记录
 */
@Data
@Table(name = "link_op_log")
public class LinkOpLog {
    /**
     * The database fills this on insert, so it stays null on a new object until the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * 请求ID
     */
    @Column(name = "request_id")
    private String requestId;

    /**
     * 企业微信号
     */
    @Column(name = "wework_id")
    private String weworkId;

    @Column(name = "corp_id")
    private String corpId;

    @Column(name = "biz_id")
    private Long bizId;

    /**
     * 操作平台
     */
    @Column(name = "platform")
    private Integer platform;

    /**
     * Send channel number of the operation, stored as a plain integer.
     */
    @Column(name = "channel")
    private Integer channel;

    /**
     * 指令值
     */
    @Column(name = "cmd")
    private Integer cmd;

    /**
     * 指令名称
     */
    @Column(name = "command_type")
    private String commandType;

    /**
     * 操作类型
     */
    @Column(name = "type")
    private Integer type;

    /**
     * 关联ID，如任务ID
     */
    @Column(name = "fk_id")
    private Long fkId;

    /**
     * 关联ID2，如任务明细ID
     */
    @Column(name = "fk_id2")
    private Long fkId2;

    /**
     * 关联字符串
     */
    @Column(name = "fk_str")
    private String fkStr;

    /**
     * 状态
     */
    @Column(name = "status")
    private Integer status;

    /**
     * Raw request payload kept as text; response_body holds the reply the same way.
     */
    @Column(name = "request_body")
    private String requestBody;

    @Column(name = "response_body")
    private String responseBody;

    /**
     * Error code and message of the operation, stored beside status as separate columns.
     */
    @Column(name = "error_code")
    private Integer errorCode;

    @Column(name = "error_msg")
    private String errorMsg;

    /**
     * 规则配置
     */
    @Column(name = "config")
    private String config;

    /**
     * 预计操作时间
     */
    @Column(name = "est_op_date")
    private Date estOpDate;

    /**
     * 最早发送时间
     */
    @Column(name = "min_send_time")
    private Date minSendTime;

    /**
     * 最晚发送时间
     */
    @Column(name = "max_send_time")
    private Date maxSendTime;

    /**
     * 操作时间
     */
    @Column(name = "op_date")
    private Date opDate;

    /**
     * 响应时间
     */
    @Column(name = "resp_date")
    private Date respDate;

    /**
     * Row timestamps; nothing in this class sets them.
     */
    @Column(name = "create_time")
    private Date createTime;

    @Column(name = "update_time")
    private Date updateTime;
}
