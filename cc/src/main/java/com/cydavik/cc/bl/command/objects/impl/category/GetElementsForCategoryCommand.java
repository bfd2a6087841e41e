/*
 * Requests a category's elements as a command object; the CategoryPK naming the category is fixed
 * at construction and read back by whatever executes the command.
 */
package com.cydavik.cc.bl.command.objects.impl.category;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.category.pk.CategoryPK;

/**
 * Asks for the elements of a category.
 */
public class GetElementsForCategoryCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final CategoryPK categoryPK;

	public GetElementsForCategoryCommand(CategoryPK categoryPK) {
		this.categoryPK = categoryPK;
	}

	public CategoryPK getCategoryPK() {
		return categoryPK;
	}
}
