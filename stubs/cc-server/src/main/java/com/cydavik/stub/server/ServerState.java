/*
 * Part of the stand-in for the management server (stubs/cc-server), which can't be had: what the
 * command areas share, kept in memory.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ServerState {

	private final AtomicLong ids = new AtomicLong();

	/** The devices the server manages, by key. */
	public final Map<AppliancePK, Appliance> appliances = new ConcurrentHashMap<>();

	/** Each device's users and their passwords, as set through the server, by device key. */
	public final Map<AppliancePK, Map<String, String>> deviceUsers = new ConcurrentHashMap<>();

	/** The files the server holds (backups, firmware, certificates), by name; download.do serves them. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public long nextId() {
		return ids.incrementAndGet();
	}
}
