/*
 * Plain holder for an app update's version, description and download link.
 */
package com.jalralio.luckyrabbit.model;

/**
 * 更新信息
 */
public class UpdateInfo {
	public String version;
	public String describe;
	public String link;

	@Override
	public String toString() {
		return "version:" + version +
				",describe:" + describe +
				",link:" + link;
	}
}
