/*
 * MyBatis mapper for WeworkDevice rows that adds criteria-based deletion and lookups by imei and
 * by token to the generic tk.mybatis CRUD; the token lookup returns the extended type carrying an
 * isNew flag.
 */
package cn.mirevo.link.dal.mysql.mapper;

import cn.mirevo.link.dal.mysql.dto.WeworkDeviceExt;
import cn.mirevo.link.dal.mysql.entity.WeworkDevice;
import cn.mirevo.link.dal.mysql.entity.WeworkDeviceCriteria;

import tk.mybatis.mapper.common.Mapper;

public interface WeworkDeviceMapper extends Mapper<WeworkDevice> {
    int deleteByFilter(WeworkDeviceCriteria criteria);

    /**
     * 根据imei查询设备
     * @param imei imei
     * @return 设备或null
     */
    WeworkDevice selectDeviceByImei(String imei);

    /**
     * 根据token查询设备信息
     * @param token
     * @return
     */
    WeworkDeviceExt selectDeviceByToken(String token);
}
