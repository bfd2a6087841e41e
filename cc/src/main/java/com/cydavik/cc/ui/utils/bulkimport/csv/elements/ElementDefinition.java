package com.cydavik.cc.ui.utils.bulkimport.csv.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * How a line of an import file makes a record: the command and tag in its first two columns
 * select the definition, which names the record's class and the parameters the columns after them
 * hold, in order.
 */
public class ElementDefinition {

	private final String command;
	private final String tag;
	private final String className;
	/**
	 * Filled after construction through getParameters. The order in which parameters are added is
	 * their column order, starting at the third column.
	 */
	private final List<Parameter> parameters = new ArrayList<Parameter>();

	/**
	 * A column of the line: the record's property it sets, and whether a line must give it.
	 */
	public static class Parameter {

		private final String name;
		private final boolean required;

		public Parameter(String name, boolean required) {
			this.name = name;
			this.required = required;
		}

		public String getName() {
			return name;
		}

		public boolean isRequired() {
			return required;
		}
	}

	public ElementDefinition(String command, String tag, String className) {
		this.command = command;
		this.tag = tag;
		this.className = className;
	}

	public String getCommand() {
		return command;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * @return the name of the class of the records made
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @return the parameters, in the order of their columns from the third on
	 */
	public List<Parameter> getParameters() {
		// The list itself is returned, not a copy, and the repository adds the parameters through
		// it while loading.
		return parameters;
	}
}
