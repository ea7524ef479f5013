CREATE TABLE IF NOT EXISTS `link_op_log` (
    `id`            BIGINT       NOT NULL AUTO_INCREMENT,
    `request_id`    VARCHAR(64)  NOT NULL COMMENT '请求ID',
    `wework_id`     VARCHAR(64)  NOT NULL COMMENT '企业微信号',
    `corp_id`       VARCHAR(64)  DEFAULT NULL,
    `biz_id`        BIGINT       DEFAULT NULL,
    `platform`      INT          DEFAULT NULL COMMENT '操作平台',
    `channel`       INT          DEFAULT NULL,
    `cmd`           INT          NOT NULL COMMENT '指令值',
    `command_type`  VARCHAR(64)  DEFAULT NULL COMMENT '指令名称',
    `type`          INT          DEFAULT NULL COMMENT '操作类型',
    `fk_id`         BIGINT       DEFAULT NULL COMMENT '关联ID，如任务ID',
    `fk_id2`        BIGINT       DEFAULT NULL COMMENT '关联ID2，如任务明细ID',
    `fk_str`        VARCHAR(128) DEFAULT NULL COMMENT '关联字符串',
    `status`        INT          NOT NULL COMMENT '状态',
    `request_body`  MEDIUMTEXT,
    `response_body` MEDIUMTEXT,
    `error_code`    INT          DEFAULT NULL,
    `error_msg`     VARCHAR(1024) DEFAULT NULL,
    `config`        VARCHAR(128) DEFAULT NULL COMMENT '规则配置',
    `est_op_date`   DATETIME     DEFAULT NULL COMMENT '预计操作时间',
    `min_send_time` DATETIME     DEFAULT NULL COMMENT '最早发送时间',
    `max_send_time` DATETIME     DEFAULT NULL COMMENT '最晚发送时间',
    `op_date`       DATETIME     DEFAULT NULL COMMENT '操作时间',
    `resp_date`     DATETIME     DEFAULT NULL COMMENT '响应时间',
    `create_time`   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    `update_time`   DATETIME     NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY (`id`),
    KEY `idx_request_id` (`request_id`),
    KEY `idx_status_est_op_date` (`status`, `est_op_date`),
    KEY `idx_status_update_time` (`status`, `update_time`),
    KEY `idx_fk_id_type` (`fk_id`, `type`),
    KEY `idx_wework_id_est_op_date` (`wework_id`, `est_op_date`)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '操作记录';

CREATE TABLE IF NOT EXISTS `setting` (
    `id`          BIGINT       NOT NULL AUTO_INCREMENT,
    `biz_id`      BIGINT       NOT NULL COMMENT '业务id',
    `param_name`  VARCHAR(64)  NOT NULL COMMENT '参数名',
    `param_value` VARCHAR(512) DEFAULT NULL COMMENT '参数值',
    PRIMARY KEY (`id`),
    UNIQUE KEY `uk_biz_id_param_name` (`biz_id`, `param_name`)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '业务设置项';

CREATE TABLE IF NOT EXISTS `wework_device` (
    `id`                  BIGINT      NOT NULL AUTO_INCREMENT,
    `wework_id`           VARCHAR(64) NOT NULL COMMENT '企业微信号',
    `biz_id`              BIGINT      DEFAULT NULL COMMENT '绑定的业务id',
    `token`               VARCHAR(128) NOT NULL COMMENT '登陆token',
    `imei`                VARCHAR(64) DEFAULT NULL,
    `skynet_version`      VARCHAR(64) DEFAULT NULL COMMENT 'skynet版本',
    `skynet_version_code` INT         DEFAULT NULL COMMENT 'skynet版本号',
    `is_new`              TINYINT(1)  NOT NULL DEFAULT 0 COMMENT '是否新设备',
    PRIMARY KEY (`id`),
    UNIQUE KEY `uk_token` (`token`)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '设备信息';
