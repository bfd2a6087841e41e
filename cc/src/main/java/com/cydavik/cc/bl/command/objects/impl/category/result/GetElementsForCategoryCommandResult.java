/*
 * Returns one category's elements as a command result, storing the raw collection uncopied so
 * getElements yields exactly the instance the constructor received.
 */
package com.cydavik.cc.bl.command.objects.impl.category.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The elements of a category (CategoryElement objects).
 */
public class GetElementsForCategoryCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection elements;

	public GetElementsForCategoryCommandResult(Collection elements) {
		this.elements = elements;
	}

	public Collection getElements() {
		return elements;
	}
}
