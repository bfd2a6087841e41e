package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.category.GetAllCategoriesCommand;
import com.cydavik.cc.bl.command.objects.impl.category.GetAllCategoriesWithElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.category.GetElementsForCategoryCommand;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetAllCategoriesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetAllCategoriesWithElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetElementsForCategoryCommandResult;
import com.cydavik.cc.bl.objects.persistable.category.pk.CategoryPK;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the category look-ups to Access as command objects and unwraps the typed results. Each
 * returns null when the server refuses, and the refusal is added to Access's errors.
 */
public class CategoryAccess implements SecurityAccess {

	/**
	 * The map values are this prefix plus the command's simple name, so moving or renaming a
	 * command class means changing this string too.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.category.";

	private Access access;
	private Map methodToCommand;

	/**
	 * Keys are the method names passed to hasPermissionOverMethod, values the fully qualified
	 * command class names access.hasPermission expects.
	 */
	protected CategoryAccess(final Access access) {
		this.access = access;
		this.methodToCommand = new HashMap();
		this.methodToCommand.put("findAllCategories", PREFIX + "GetAllCategoriesCommand");
		this.methodToCommand.put("findElementsForCategory", PREFIX + "GetElementsForCategoryCommand");
		this.methodToCommand.put("getAllCategoriesWithElements", PREFIX + "GetAllCategoriesWithElementsCommand");
	}

	/**
	 * @param forDevices TRUE for the categories that apply to devices; null for any
	 * @param forNodes TRUE for the categories that apply to nodes; null for any
	 * @return Category objects
	 */
	public Collection findAllCategories(Boolean forDevices, Boolean forNodes) {
		this.access.debug.printDebug("[CategoryAccess][FindAllCategories]: " + forDevices + ", " + forNodes);
		CommandResult cmdRes = this.access.invokeCommand(new GetAllCategoriesCommand(forDevices, forNodes));
		if (cmdRes instanceof GetAllCategoriesCommandResult) {
			return ((GetAllCategoriesCommandResult) cmdRes).getCategories();
		}
		// A refusal gives null rather than an empty collection, so callers can tell it apart from
		// a filter that matched no categories.
		return null;
	}

	/**
	 * @return the category's CategoryElement objects
	 */
	public Collection findElementsForCategory(CategoryPK categoryPK) {
		this.access.debug.printDebug("[CategoryAccess][FindElementsForCategory][ID]: " + categoryPK);
		CommandResult cmdRes = this.access.invokeCommand(new GetElementsForCategoryCommand(categoryPK));
		if (cmdRes instanceof GetElementsForCategoryCommandResult) {
			return ((GetElementsForCategoryCommandResult) cmdRes).getElements();
		}
		// Null here means the command was refused, not that the category has no elements.
		return null;
	}

	/**
	 * @return each device Category mapped to an ArrayList of its CategoryElement objects; a
	 *         category without elements maps to an empty list
	 */
	public Map getAllCategoriesWithElements() {
		this.access.debug.printDebug("[CategoryAccess][GetAllCategoriesWithElements]");
		CommandResult cmdRes = this.access.invokeCommand(new GetAllCategoriesWithElementsCommand());
		if (cmdRes instanceof GetAllCategoriesWithElementsCommandResult) {
			return ((GetAllCategoriesWithElementsCommandResult) cmdRes).getCategoryWithElements();
		}
		// Callers must test for null before reading the map, since a refusal gives null rather
		// than an empty map.
		return null;
	}

	/**
	 * Names missing from methodToCommand give false, so a method added to this class must also be
	 * added to the constructor's map.
	 */
	public boolean hasPermissionOverMethod(final String method) {
		final String claz = (String) this.methodToCommand.get(method);
		if (claz == null)
			return false;
		return this.access.hasPermission(claz);
	}
}
