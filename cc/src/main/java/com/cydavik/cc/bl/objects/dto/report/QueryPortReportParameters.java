/*
 * Holds the filter and paging choices for a port report query. These are sets of statuses and
 * availabilities, flags for including unconfigured-new, unconfigured-unused, paused, locked and
 * ghosted ports, and a page size. It is a plain bean with no validation.
 */
package com.cydavik.cc.bl.objects.dto.report;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Set;

public class QueryPortReportParameters extends DTOObject {
	
	private static final long serialVersionUID = 45345345L;
	
	/**
	 * Raw sets are stored by reference, so later changes to the caller's set show through here.
	 * Both are null until set.
	 */
	private Set statuses;
	private Set availabilities;
	
	private boolean showUnconfiguredNew;
	private boolean showUnconfiguredUnused;
	private boolean showPaused;
	private boolean showLocked;
	private boolean showGhosted;
	
	/**
	 * Not range-checked. A new instance holds 0 here, and every show flag starts false.
	 */
	private int portsPerPage;
	
	public QueryPortReportParameters () {
		
	}

	public Set getAvailabilities() {
		return availabilities;
	}

	public void setAvailabilities(Set availabilities) {
		this.availabilities = availabilities;
	}

	public int getPortsPerPage() {
		return portsPerPage;
	}

	public void setPortsPerPage(int portsPerPage) {
		this.portsPerPage = portsPerPage;
	}

	/**
	 * The deprecated flag is still stored and returned like the other show flags.
	 */
	@Deprecated
	public boolean isShowGhosted() {
		return showGhosted;
	}

	@Deprecated
	public void setShowGhosted(boolean showGhosted) {
		this.showGhosted = showGhosted;
	}

	public boolean isShowLocked() {
		return showLocked;
	}

	public void setShowLocked(boolean showLocked) {
		this.showLocked = showLocked;
	}

	public boolean isShowPaused() {
		return showPaused;
	}

	public void setShowPaused(boolean showPaused) {
		this.showPaused = showPaused;
	}

	public boolean isShowUnconfiguredNew() {
		return showUnconfiguredNew;
	}

	public void setShowUnconfiguredNew(boolean showUnconfiguredNew) {
		this.showUnconfiguredNew = showUnconfiguredNew;
	}

	public boolean isShowUnconfiguredUnused() {
		return showUnconfiguredUnused;
	}

	public void setShowUnconfiguredUnused(boolean showUnconfiguredUnused) {
		this.showUnconfiguredUnused = showUnconfiguredUnused;
	}

	public Set getStatuses() {
		return statuses;
	}

	public void setStatuses(Set statuses) {
		this.statuses = statuses;
	}

}
