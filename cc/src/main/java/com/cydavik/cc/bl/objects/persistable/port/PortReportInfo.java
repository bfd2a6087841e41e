package com.cydavik.cc.bl.objects.persistable.port;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.node.Node;

import java.io.Serializable;

/**
 * One row of the query-port report: a port, its device and node (each null when it has none),
 * whether it is configured, and its status and availability (the codes below).
 */
public class PortReportInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status codes run 1 to 4 and availability codes 11 to 13. The ranges do not overlap, so a
	 * status code is never also an availability code.
	 */
	public static final int STATUS_UP = 1;
	public static final int STATUS_DOWN = 2;
	/** The port's device is paused: the server does not manage it for now. */
	public static final int STATUS_PAUSED = 3;
	/** The port may not be used for now. */
	public static final int STATUS_LOCKED = 4;

	public static final int AVAILABILITY_IDLE = 11;
	public static final int AVAILABILITY_CONNECTED = 12;
	public static final int AVAILABILITY_BUSY = 13;

	private final Appliance appliance;
	private final Port port;
	private final Node node;
	private final boolean configured;
	private final int status;
	private final int availability;

	/**
	 * Neither code is checked here. Appliance and node may be null when the port has none.
	 */
	public PortReportInfo(Appliance appliance, Port port, Node node, boolean configured, int status, int availability) {
		this.appliance = appliance;
		this.port = port;
		this.node = node;
		this.configured = configured;
		this.status = status;
		this.availability = availability;
	}

	public Appliance getAppliance() {
		return appliance;
	}

	public Port getPort() {
		return port;
	}

	public Node getNode() {
		return node;
	}

	public boolean isConfigured() {
		return configured;
	}

	public int getStatus() {
		return status;
	}

	public int getAvailability() {
		return availability;
	}
}
