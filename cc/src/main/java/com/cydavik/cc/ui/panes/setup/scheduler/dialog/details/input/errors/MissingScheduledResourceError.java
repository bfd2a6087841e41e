package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.errors;

import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.validation.BError;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resources a stored task names that the client no longer finds, such as deleted devices: how
 * many of each kind, a kind being the key of its text.
 */
public class MissingScheduledResourceError extends BError {

	private final CCResourceBundle resource;
	/**
	 * Keeps the kinds in the order they were first added, which is their order in the message.
	 */
	private final Map<String, Integer> missing = new LinkedHashMap<String, Integer>();

	public MissingScheduledResourceError(CCResourceBundle resource) {
		// No fixed message is passed; getMessage builds it from the counts.
		super(null);
		this.resource = resource;
	}

	/**
	 * Counts one more missing resource of the kind whose text has this key; the text takes the
	 * count as {0}.
	 */
	public void addMissingResource(String key) {
		Integer count = missing.get(key);
		// The first call for a key stores 1, so three calls give 3.
		missing.put(key, count == null ? 1 : count + 1);
	}

	public boolean hasMissingResources() {
		return !missing.isEmpty();
	}

	@Override
	public String getMessage() {
		StringBuilder message = new StringBuilder(resource.getString("msg_missing_scheduled_resources"));
		for (Map.Entry<String, Integer> entry : missing.entrySet()) {
			// Each kind follows after a space, with its text filled in with its count.
			message.append(' ').append(resource.getMessage(entry.getKey(), new Object[] { entry.getValue() }));
		}
		return message.toString();
	}
}
