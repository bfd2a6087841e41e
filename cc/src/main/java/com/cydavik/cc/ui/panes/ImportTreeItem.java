package com.cydavik.cc.ui.panes;

/**
 * An item of an import pane's tree: a record of the import file, and once the file is imported
 * whether the server took it.
 */
public class ImportTreeItem {

	/** The state of an item before its file is imported. */
	public static final int NOT_IMPORTED = -1;
	/**
	 * States are -1, 0 and 2. setState does not check that the value it is given is one of them.
	 */
	public static final int IMPORTED = 0;
	public static final int FAILED = 2;

	private final String title;
	private int state = NOT_IMPORTED;

	public ImportTreeItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return NOT_IMPORTED, IMPORTED or FAILED
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// Returns the title, so a tree drawn with the default renderer shows the title as the
		// item's text.
		return title;
	}
}
