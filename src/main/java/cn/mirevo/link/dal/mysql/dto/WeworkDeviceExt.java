/*
 * Adds an isNew flag to the device entity; WeworkDeviceMapper returns this type from its token
 * lookup.
 */
package cn.mirevo.link.dal.mysql.dto;

import cn.mirevo.link.dal.mysql.entity.WeworkDevice;

import lombok.Data;

/**
 * 设备信息扩展，带是否新设备标记
 */
@Data
public class WeworkDeviceExt extends WeworkDevice {

	boolean isNew;

	@Override
	public String toString() {
		return super.toString() + "WeworkDeviceExt{" +
				"isNew=" + isNew +
				'}';
	}
}
