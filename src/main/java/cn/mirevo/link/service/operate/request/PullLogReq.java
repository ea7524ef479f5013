/*
 * Request for pulling logs over a date range, with trigger type and upload direction; validation
 * is just the base request check.
 */
package cn.mirevo.link.service.operate.request;

import cn.mirevo.link.common_dto.dto.BaseRequest;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class PullLogReq extends BaseRequest implements Serializable {
    Date dateFrom;
    Date dateTo;

    /**
     * 1. app推送
     *  2. 同步请求
     */
    int type;

    /**
     * 上传方式，0：从开始时间上传；1：从结束时间上传
     */
    int uploadMethod;

    @Override
    public boolean validate() {
        return super.validate();
    }
}
