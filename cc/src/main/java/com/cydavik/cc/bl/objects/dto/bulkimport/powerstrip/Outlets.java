package com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * An outlet read from an import file: the power strip it belongs to, its number and name.
 */
public class Outlets extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String powerStripName;
	/**
	 * An int, so it always has a value, unlike the two names, which may be null.
	 */
	private final int number;
	private final String name;

	public Outlets(String powerStripName, int number, String name) {
		this.powerStripName = powerStripName;
		this.number = number;
		this.name = name;
	}

	public String getPowerStripName() {
		return powerStripName;
	}

	public int getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}
}
