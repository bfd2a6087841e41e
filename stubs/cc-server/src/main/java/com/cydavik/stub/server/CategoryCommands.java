/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * CategoryAccess sends, from the categories and their elements it keeps in memory. Categories are
 * put there through add (CCServer.getCategories(), or CCServer's --category argument); every one
 * of them applies to devices and to nodes alike.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.category.GetAllCategoriesCommand;
import com.cydavik.cc.bl.command.objects.impl.category.GetAllCategoriesWithElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.category.GetElementsForCategoryCommand;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetAllCategoriesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetAllCategoriesWithElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.category.result.GetElementsForCategoryCommandResult;
import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.bl.objects.persistable.category.pk.CategoryPK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryCommands {

	private final ServerState state;
	/** The categories by key, in the order they were added. */
	private final Map<CategoryPK, Category> categories = new LinkedHashMap<>();
	/** The element values of each category, by the category's key. */
	private final Map<CategoryPK, List<String>> elements = new HashMap<>();

	CategoryCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		// Every category held applies to devices and nodes, so only a FALSE filter leaves any out.
		server.on(GetAllCategoriesCommand.class, c -> new GetAllCategoriesCommandResult(
				Boolean.FALSE.equals(c.getForDevices()) || Boolean.FALSE.equals(c.getForNodes()) ? new ArrayList<>()
						: categories()));
		server.on(GetElementsForCategoryCommand.class,
				c -> new GetElementsForCategoryCommandResult(elementsOf(c.getCategoryPK())));
		server.on(GetAllCategoriesWithElementsCommand.class, c -> {
			HashMap<Category, ArrayList<CategoryElement>> map = new HashMap<>();
			for (Category category : categories()) {
				map.put(category, elementsOf((CategoryPK) category.getPrimaryKey()));
			}
			return new GetAllCategoriesWithElementsCommandResult(map);
		});
	}

	/**
	 * Adds a category with elements, or more elements to the category of that name.
	 * 
	 * @return the category's key
	 */
	public synchronized CategoryPK add(String name, String... values) {
		Category category = categories.values().stream().filter(held -> held.getName().equals(name)).findFirst()
				.orElse(null);
		if (category == null) {
			category = new Category();
			category.setPrimaryKey(new CategoryPK(state.nextId()));
			category.setName(name);
			categories.put((CategoryPK) category.getPrimaryKey(), category);
			elements.put((CategoryPK) category.getPrimaryKey(), new ArrayList<>());
		}
		List<String> held = elements.get(category.getPrimaryKey());
		for (String value : values) {
			if (!held.contains(value)) {
				held.add(value);
			}
		}
		return (CategoryPK) category.getPrimaryKey();
	}

	private synchronized ArrayList<Category> categories() {
		return new ArrayList<>(categories.values());
	}

	private synchronized ArrayList<CategoryElement> elementsOf(CategoryPK pk) {
		Category category = categories.get(pk);
		if (category == null) {
			throw new Refused("No category with key " + pk);
		}
		ArrayList<CategoryElement> list = new ArrayList<>();
		for (String value : elements.get(pk)) {
			list.add(new CategoryElement(category.getName(), value));
		}
		return list;
	}
}
