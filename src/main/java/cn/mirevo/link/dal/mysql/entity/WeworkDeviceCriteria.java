package cn.mirevo.link.dal.mysql.entity;

/**
 * wework_device 的查询条件，只作 WeworkDeviceMapper.deleteByFilter 的参数类型
 */
public class WeworkDeviceCriteria {
}
