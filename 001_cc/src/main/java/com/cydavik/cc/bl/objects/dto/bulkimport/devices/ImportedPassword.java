package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A device password read from an import file.
 */
public class ImportedPassword extends DTOObject {

	private static final long serialVersionUID = 1L;
}
