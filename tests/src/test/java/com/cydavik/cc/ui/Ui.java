package com.cydavik.cc.ui;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Drives the client's windows from a test: runs code on the event thread and finds components.
 */
public final class Ui {

	public interface Step {
		void run() throws Exception;
	}

	private Ui() {
	}

	/**
	 * Runs the step on the event thread and waits for it; a heavy action it starts has ended then.
	 */
	public static void edt(Step step) throws Exception {
		// The step's exception goes out through this array, since a Runnable cannot throw checked
		// exceptions. It is rethrown on the calling thread.
		Exception[] error = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}

	/**
	 * Clicks from another thread, for a click that opens a modal dialog; join it to await the
	 * click's end.
	 */
	public static Thread clickLater(AbstractButton button) {
		// A modal dialog would block invokeAndWait until it closes, so the click runs on its own
		// thread and the test stays free to close the dialog. A failure is thrown on that thread,
		// not the caller's.
		Thread click = new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(button::doClick);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		click.start();
		return click;
	}

	/**
	 * Gives a modal dialog just found showing time to begin its modal loop, and returns it: one
	 * shown off the event thread (from a heavy action's work) that is closed before then leaves
	 * that work waiting for good.
	 */
	public static <T> T settled(T dialog) throws InterruptedException {
		// A fixed wait, not a check that the loop has begun.
		Thread.sleep(300);
		return dialog;
	}

	public static <T> List<T> findAll(Component root, Class<T> type, Predicate<T> which) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root) && which.test(type.cast(root))) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(findAll(child, type, which));
			}
		}
		return found;
	}

	public static <T> T find(Component root, Class<T> type) {
		// The root itself counts; null when nothing matches.
		List<T> found = findAll(root, type, c -> true);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * @return the button showing this text or tool tip
	 */
	public static AbstractButton button(Component root, String text) {
		// Throws IndexOutOfBoundsException when no button matches.
		return findAll(root, AbstractButton.class,
				b -> text.equals(b.getText()) || text.equals(b.getToolTipText())).get(0);
	}
}
