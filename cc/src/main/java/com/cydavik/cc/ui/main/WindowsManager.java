package com.cydavik.cc.ui.main;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.GUIUtils;

import java.awt.Dimension;
import java.awt.Window;
import java.lang.reflect.Constructor;

/**
 * Opens the client's windows beside the main window, on the event thread whichever thread asks.
 */
public class WindowsManager {

	private final CCContext ctx;

	public WindowsManager(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Makes a window of that class with its constructor that takes these arguments, gives it that
	 * size, centres it on the main window and shows it.
	 *
	 * @return the window shown
	 */
	public Window showWindow(Class windowClass, Object[] args, Dimension size) {
		// A lambda cannot assign a local variable, so the window comes back through this
		// one-element array.
		Window[] window = new Window[1];
		Runnable show = () -> {
			window[0] = make(windowClass, args);
			window[0].setSize(size);
			window[0].setLocationRelativeTo(ctx.getOptionComponent());
			window[0].setVisible(true);
		};
		GUIUtils.onEventThread(show);
		// Holds the window only if GUIUtils.onEventThread has run show before returning; otherwise
		// this is still null.
		return window[0];
	}

	private static Window make(Class windowClass, Object[] args) {
		// getConstructors lists only public constructors, in no fixed order, so when two of them
		// fit these arguments either may be used.
		for (Constructor<?> constructor : windowClass.getConstructors()) {
			Class<?>[] types = constructor.getParameterTypes();
			boolean fits = types.length == args.length;
			for (int i = 0; fits && i < types.length; i++) {
				// A null argument fits any parameter type, so the types of non-null arguments are
				// all that tell constructors apart.
				fits = args[i] == null || types[i].isInstance(args[i]);
			}
			if (fits) {
				try {
					// An exception thrown inside the window's constructor also arrives here,
					// wrapped as InvocationTargetException.
					return (Window) constructor.newInstance(args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot open " + windowClass.getName(), e);
				}
			}
		}
		throw new IllegalArgumentException("No constructor of " + windowClass.getName() + " takes these arguments.");
	}
}
