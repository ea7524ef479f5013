/*
 * Maps a setting row: one named parameter with a string value, scoped to a business by bizId.
 */
package cn.mirevo.link.dal.mysql.entity;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 业务设置项
 */
@Data
@Table(name = "setting")
public class Setting {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * Business the parameter belongs to.
     */
    @Column(name = "biz_id")
    private Long bizId;

    /**
     * 参数名
     */
    @Column(name = "param_name")
    private String paramName;

    /**
     * 参数值
     */
    @Column(name = "param_value")
    private String paramValue;
}
