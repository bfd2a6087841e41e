/*
 * Returns the categories matched by a query as a command result; the raw collection is kept by
 * reference, and the reader must cast its entries.
 */
package com.cydavik.cc.bl.command.objects.impl.category.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The categories asked for (Category objects).
 */
public class GetAllCategoriesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection categories;

	public GetAllCategoriesCommandResult(Collection categories) {
		this.categories = categories;
	}

	public Collection getCategories() {
		return categories;
	}
}
