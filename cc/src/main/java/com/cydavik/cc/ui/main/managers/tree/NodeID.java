package com.cydavik.cc.ui.main.managers.tree;

/**
 * Names a node in the main window's nodes tree by the id of the node it shows.
 */
public class NodeID {

	private final Long id;

	public NodeID(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		// Two NodeIDs whose ids are both null are equal. hashCode agrees with this, so NodeIDs
		// work as map keys.
		return o instanceof NodeID && java.util.Objects.equals(id, ((NodeID) o).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
