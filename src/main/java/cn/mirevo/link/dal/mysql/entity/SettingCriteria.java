package cn.mirevo.link.dal.mysql.entity;

/**
 * setting 的查询条件，只作 SettingMapper.deleteByFilter 的参数类型
 */
public class SettingCriteria {
}
