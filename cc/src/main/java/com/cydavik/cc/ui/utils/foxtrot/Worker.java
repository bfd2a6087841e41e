package com.cydavik.cc.ui.utils.foxtrot;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;

/**
 * Runs a task off the event thread while the caller waits for it. Called on the event thread, it
 * keeps dispatching events meanwhile, so the windows keep painting.
 */
public class Worker {

	private Worker() {
	}

	/**
	 * @return the task's result
	 * @throws Exception what the task threw
	 */
	public static Object post(final Task task) throws Exception {
		// Off the event thread the task runs inline in the caller's thread, and no new thread is
		// started.
		if (!EventQueue.isDispatchThread()) {
			return task.run();
		}
		final Object[] result = new Object[1];
		final Throwable[] error = new Throwable[1];
		// enter() blocks this call but keeps dispatching events until exit() runs.
		final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					result[0] = task.run();
				} catch (Throwable t) {
					error[0] = t;
				} finally {
					// Queued behind enter(), so the loop is always entered before it is left.
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							loop.exit();
						}
					});
				}
			}
		}, "Worker");
		// A daemon thread does not keep the JVM alive if the application exits mid-task.
		thread.setDaemon(true);
		thread.start();
		loop.enter();
		// Exceptions are rethrown to the caller as the task threw them.
		if (error[0] instanceof Exception) {
			throw (Exception) error[0];
		}
		if (error[0] != null) {
			throw (Error) error[0];
		}
		return result[0];
	}
}
