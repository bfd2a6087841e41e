package com.cydavik.cc.bl.objects.dto.appliance;

import java.io.Serializable;

/**
 * Data that only devices of a certain type have, exchanged with the server as it is.
 */
public interface ApplianceSpecialtyData extends Serializable {
}
