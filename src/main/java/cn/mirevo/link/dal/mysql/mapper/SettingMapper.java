/*
 * MyBatis mapper for Setting rows that adds criteria-based deletion and a query returning every
 * business setting to the generic tk.mybatis CRUD.
 */
package cn.mirevo.link.dal.mysql.mapper;

import cn.mirevo.link.dal.mysql.entity.Setting;
import cn.mirevo.link.dal.mysql.entity.SettingCriteria;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;

public interface SettingMapper extends Mapper<Setting> {
    int deleteByFilter(SettingCriteria criteria);

    /**
     * 查询所有业务设置项
     * @return
     */
    List<Setting> queryAllBizSettings();
}
