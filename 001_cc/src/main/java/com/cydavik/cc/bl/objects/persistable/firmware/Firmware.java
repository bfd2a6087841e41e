package com.cydavik.cc.bl.objects.persistable.firmware;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A firmware file held by the server for upgrading devices.
 */
public class Firmware extends PersistableObject {

	private static final long serialVersionUID = 1L;
}
