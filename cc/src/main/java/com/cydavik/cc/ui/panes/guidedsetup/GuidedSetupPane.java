package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.foxtrot.Task;
import com.cydavik.cc.ui.utils.foxtrot.Worker;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The guided setup: a window beside the main window that steps the user through adding devices,
 * by type or from a discovery, and then lists what was added. The steps are listed on the left,
 * where any of them can be chosen; the step shown is on the right, its title and invitation above
 * it, its buttons below it, and the status bar at the bottom of the window.
 */
public class GuidedSetupPane extends CCPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Index into steps; it must match the order the steps are added in initComponents.
	 */
	static final int DEVICE_SUMMARY_STEP = 2;

	// Made in initComponents, which runs before the fields' initializers would.
	private GuidedContext guidedContext;
	private List steps;
	/** The buttons of each step, in the order of the steps. */
	private List stepButtons;
	private JList lstSteps;
	private JPanel pnlStep;
	private JPanel pnlButtons;
	private int shownStep;
	private JDialog window;

	public GuidedSetupPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		guidedContext = new GuidedContext(this);
		// -1 means no step shown yet; title and invitation then fall back to the guided setup's
		// own.
		shownStep = -1;
		steps = new ArrayList();
		steps.add(new GuidedAddDevicePane(ctx, this));
		steps.add(new GuidedDiscoverDevicesPane(ctx));
		steps.add(new GuidedDeviceSummaryPane(ctx));
		stepButtons = new ArrayList();
		String[] titles = new String[steps.size()];
		for (int i = 0; i < steps.size(); i++) {
			GuidedPane step = (GuidedPane) steps.get(i);
			titles[i] = step.getTitle();
			// Must stay before getActions, since a step's actions may use guidedContext.
			step.setGuidedContext(guidedContext);
			List actions = step.getActions();
			Object[] buttons = new Object[actions.size()];
			for (int j = 0; j < buttons.length; j++) {
				JButton button = step.getButtonForAction((Action) actions.get(j));
				// Several such buttons in a step rebind the same key, so the last one wins.
				if (Boolean.TRUE.equals(button.getClientProperty("OK_BUTTON"))) {
					step.setEnterButton(button);
				}
				buttons[j] = button;
			}
			stepButtons.add(GUIUtils.constructButtonsPane(buttons, false));
		}

		lstSteps = new JList(titles);
		lstSteps.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstSteps.addListSelectionListener(e -> {
			// Skips adjusting events, the -1 of a cleared selection and the step already shown, so
			// gotoStep's own setSelectedIndex starts no second load.
			if (!e.getValueIsAdjusting() && lstSteps.getSelectedIndex() >= 0 && lstSteps.getSelectedIndex() != shownStep) {
				gotoStep(lstSteps.getSelectedIndex());
			}
		});
		pnlStep = new JPanel(new BorderLayout());
		pnlButtons = new JPanel(new BorderLayout());
		add(new JScrollPane(lstSteps), new GridBagConstraints(0, 0, 1, 2, 0.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.VERTICAL, new Insets(2, 2, 2, 6), 0, 0));
		add(pnlStep, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		add(pnlButtons, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
	}

	@Override
	public String getTitle() {
		return shownStep < 0 ? resource.getString("tlt_guided_setup") : ((GuidedPane) steps.get(shownStep)).getTitle();
	}

	@Override
	public String getInvitationMessage() {
		return shownStep < 0 ? null : ((GuidedPane) steps.get(shownStep)).getInvitationMessage();
	}

	/**
	 * Opens the guided setup window on its first step, with no devices added yet; when it is open
	 * already, brings it to the front.
	 */
	public void open() {
		if (window == null) {
			// Not modal and owned by the option component, so the main window stays usable.
			window = new JDialog(ctx.getOptionComponent(), resource.getString("tlt_guided_setup"), false);
			window.getContentPane().add(getHeader(), BorderLayout.NORTH);
			window.getContentPane().add(this, BorderLayout.CENTER);
			window.getContentPane().add(guidedContext.getStatusBar(), BorderLayout.SOUTH);
			JPanel glass = new JPanel();
			glass.setOpaque(false);
			// The empty listener makes the glass pane take the mouse clicks meant for the window
			// beneath it while visible.
			glass.addMouseListener(new MouseAdapter() {
			});
			glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			window.setGlassPane(glass);
			window.setSize(900, 650);
			window.setLocationRelativeTo(ctx.getOptionComponent());
		}
		if (!window.isVisible()) {
			// Only when the window was hidden: bringing an open window to the front keeps its
			// devices, status and step.
			guidedContext.clearDeviceProperties();
			guidedContext.getStatusBar().setText(" ");
			window.setVisible(true);
			gotoStep(0);
		}
		window.toFront();
	}

	/**
	 * @return what the steps share
	 */
	public GuidedContext getContext() {
		return guidedContext;
	}

	/**
	 * Validates the input of the step shown, on the event thread.
	 */
	public void performValidation() {
		if (SwingUtilities.isEventDispatchThread()) {
			validatorController.performValidation();
		} else {
			// Off the event thread the validation is queued for it, as Swing components are
			// touched only there.
			SwingUtilities.invokeLater(validatorController::performValidation);
		}
	}

	/**
	 * Keeps the guided setup window from taking input, or lets it take input again.
	 */
	void setGlassPaneVisible(boolean visible) {
		if (window != null) {
			GUIUtils.onEventThread(() -> window.getGlassPane().setVisible(visible));
		}
	}

	int getShownStep() {
		return shownStep;
	}

	/**
	 * Loads the step of that index and shows it, on the event thread; an index past the steps does
	 * nothing.
	 */
	void gotoStep(final int index) {
		if (!SwingUtilities.isEventDispatchThread()) {
			// Re-entered on the event thread, as the rest changes Swing components.
			GUIUtils.onEventThread(() -> gotoStep(index));
			return;
		}
		// An out-of-range index is ignored; that is how gotoNext on the last step does nothing.
		if (index < 0 || index >= steps.size()) {
			return;
		}
		final GuidedPane step = (GuidedPane) steps.get(index);
		String progress = step.getStatusMessage();
		guidedContext.getStatusBar().setText(progress);
		try {
			// loadData runs off the event thread; the code below waits for it to finish.
			Worker.post(new Task() {
				public Object run() {
					step.loadData();
					return null;
				}
			});
		} catch (Exception e) {
			// A failed load keeps the step shown before and puts the list's selection back on it;
			// with none shown yet (-1) the selection is cleared.
			guidedContext.getStatusBar().setText(String.valueOf(e.getLocalizedMessage()));
			lstSteps.setSelectedIndex(shownStep);
			return;
		}
		// Clears the bar only while it still shows the load text, so a message loadData set is
		// kept.
		if (progress != null && progress.equals(guidedContext.getStatusBar().getText())) {
			guidedContext.getStatusBar().setText(" ");
		}
		// Set before setSelectedIndex below, so the list listener sees the index as shown and does
		// not load it again.
		shownStep = index;
		step.reload();
		pnlStep.removeAll();
		pnlStep.add(step, BorderLayout.CENTER);
		pnlButtons.removeAll();
		pnlButtons.add((JPanel) stepButtons.get(index), BorderLayout.CENTER);
		lstSteps.setSelectedIndex(index);
		// After shownStep, since getTitle reads the step shown.
		header.setTitle(getTitle());
		// Needed after removeAll and add on a showing container, or the old step stays drawn.
		revalidate();
		repaint();
		setInvitationMessageToContainer();
		validatorController.performValidation();
	}
}
