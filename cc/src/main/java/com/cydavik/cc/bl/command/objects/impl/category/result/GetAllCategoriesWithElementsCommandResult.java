package com.cydavik.cc.bl.command.objects.impl.category.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The device categories: each Category mapped to an ArrayList of its CategoryElement objects.
 */
public class GetAllCategoriesWithElementsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw map, so neither the key nor the value type is checked; readers cast keys and values
	 * themselves.
	 */
	private final Map categoryWithElements;

	public GetAllCategoriesWithElementsCommandResult(Map categoryWithElements) {
		this.categoryWithElements = categoryWithElements;
	}

	public Map getCategoryWithElements() {
		return categoryWithElements;
	}
}
