package com.cydavik.cc.bl.objects.dto.bulkimport;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * An error met while importing a record.
 */
public class ErrorMessage extends DTOObject {

	private static final long serialVersionUID = 1L;
}
