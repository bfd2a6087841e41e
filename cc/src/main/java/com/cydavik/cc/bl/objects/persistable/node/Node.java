package com.cydavik.cc.bl.objects.persistable.node;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;

/**
 * A node: a target (a server, a blade, a device) the user reaches through its interfaces, one of
 * which is its default.
 */
public class Node extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Nothing here checks that this is one of the node's interfaces. It is null until set.
	 */
	private InterfacePK defaultInterfacePK;
	/**
	 * A String, unlike the Long ids of the keys.
	 */
	private String entityID;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public InterfacePK getDefaultInterfacePK() {
		return defaultInterfacePK;
	}

	public void setDefaultInterfacePK(InterfacePK defaultInterfacePK) {
		this.defaultInterfacePK = defaultInterfacePK;
	}

	/**
	 * @return the id of the device the node stands for (e.g. a blade chassis), or null
	 */
	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
}
