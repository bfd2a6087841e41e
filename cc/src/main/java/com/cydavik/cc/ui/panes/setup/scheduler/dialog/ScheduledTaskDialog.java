/*
 * Keeps the window's list and right-hand fields in step with a TaskManagerCache that open and each
 * successful save reload from the server. open loads the cache off the event thread through
 * Worker.post, lists the tasks and shows a blank task; picking a list entry runs showTask, which
 * finds the TaskType whose command class matches the stored command and builds that type's input
 * pane. The type combo, newTask and showTask all replace inputPane, and showingTask keeps a
 * programmatic combo change from building a second pane. SaveTaskAction reads inputPane and
 * shownTask to build the Task it sends, then relists and selects the saved task by its returned
 * key.
 */
package com.cydavik.cc.ui.panes.setup.scheduler.dialog;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.report.schedulable.GenerateAssetManagementReportCommand;
import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.objects.persistable.scheduler.Task;
import com.cydavik.cc.bl.objects.persistable.scheduler.TaskPK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.AssetManagementInputPane;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BackupCommandCenterInputPane;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BackupDominionUSTConfigurationInputPane;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BaseTaskInputPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.foxtrot.Worker;
import com.cydavik.cc.ui.utils.validation.BError;
import com.cydavik.cc.ui.utils.validation.ErrorList;
import com.cydavik.cc.ui.utils.validation.Validatable;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BiFunction;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;

/**
 * The scheduled tasks window: the tasks the server holds on the left; on the right the task shown,
 * new or opened from the list, with its name, start time, type and the input pane of that type.
 * Saving checks the task and has the server schedule it.
 */
@SuppressWarnings("serial")
public class ScheduledTaskDialog extends JDialog {

	private final CCContext ctx;
	private final CCResourceBundle resource;
	private final TaskManagerCache taskManagerCache;
	/**
	 * Order matters: index 0 is the type newTask shows, and showTask takes the last entry whose
	 * command class matches.
	 */
	private final List<TaskType> taskTypes = new ArrayList<TaskType>();

	private final DefaultListModel<Task> tasks = new DefaultListModel<>();
	private final JList<Task> lstTasks = new JList<>(tasks);
	private final JTextField tfName = new JTextField(24);
	private final JSpinner spnStart = new JSpinner(new SpinnerDateModel());
	private final JComboBox<TaskType> cmbTaskType;
	private final JPanel pnlInput = new JPanel(new BorderLayout());
	private final JLabel lblMessage = new JLabel(" ");
	/**
	 * Null until open calls newTask; every showInputPane replaces it with a fresh pane, dropping
	 * whatever was typed into the old one.
	 */
	private BaseTaskInputPane inputPane;
	/** The key of the stored task shown, or null for a new one. */
	private TaskPK shownTask;
	/** Set while a stored task is being shown, so its type does not make a second input pane. */
	private boolean showingTask;

	public ScheduledTaskDialog(CCContext ctx) {
		super(ctx.getOptionComponent(), ctx.getResourceBundle().getString("tlt_scheduled_tasks"), false);
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.taskManagerCache = new TaskManagerCache(ctx);
		taskTypes.add(new TaskType("tsk_asset_management_report", GenerateAssetManagementReportCommand.class,
				AssetManagementInputPane::new));
		taskTypes.add(new TaskType("tsk_backup_command_center", BackupCommandCenterCommand.class,
				BackupCommandCenterInputPane::new));
		taskTypes.add(new TaskType("tsk_backup_ust_configuration", BackupApplianceGroupConfigurationCommand.class,
				BackupDominionUSTConfigurationInputPane::new));
		cmbTaskType = new JComboBox<TaskType>(taskTypes.toArray(new TaskType[0]));
		// A programmatic selection also fires this listener; newTask and showTask set showingTask
		// around theirs and build the pane themselves.
		cmbTaskType.addActionListener(e -> {
			if (!showingTask) {
				showInputPane((TaskType) cmbTaskType.getSelectedItem());
			}
		});

		lstTasks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows each task by its name rather than its toString; the cast holds because the list
		// model holds only Task values.
		lstTasks.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, ((Task) value).getName(), index, isSelected,
						cellHasFocus);
			}
		});
		lstTasks.addListSelectionListener(e -> {
			// Skips mid-drag events, and the events from clearSelection and tasks.clear that leave
			// nothing selected.
			if (!e.getValueIsAdjusting() && lstTasks.getSelectedValue() != null) {
				showTask(lstTasks.getSelectedValue());
			}
		});
		spnStart.setEditor(new JSpinner.DateEditor(spnStart, "yyyy-MM-dd HH:mm"));

		JButton btnNew = new JButton(resource.getString("btn_new_task"));
		btnNew.addActionListener(e -> newTask());
		JPanel pnlTasks = new JPanel(new BorderLayout(0, 4));
		pnlTasks.add(new JLabel(resource.getString("lbl_scheduled_tasks")), BorderLayout.NORTH);
		pnlTasks.add(new JScrollPane(lstTasks), BorderLayout.CENTER);
		pnlTasks.add(btnNew, BorderLayout.SOUTH);

		JPanel pnlTask = new JPanel(new GridBagLayout());
		lblMessage.setBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0));
		pnlTask.add(lblMessage, new GridBagConstraints(0, 0, 2, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		row(pnlTask, 1, "lbl_task_name", tfName);
		row(pnlTask, 2, "lbl_task_start", spnStart);
		row(pnlTask, 3, "lbl_task_type", cmbTaskType);
		pnlTask.add(pnlInput, new GridBagConstraints(0, 4, 2, 1, 1, 1, GridBagConstraints.NORTH,
				GridBagConstraints.BOTH, new Insets(6, 2, 2, 2), 0, 0));
		pnlTask.add(GUIUtils.constructButtonsPane(new Object[] { new JButton(new SaveTaskAction()),
				new JButton(new HideAction(this, resource.getString("btn_close"))) }, false),
				new GridBagConstraints(0, 5, 2, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(6, 2, 2, 2), 0, 0));

		pnlTasks.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		pnlTask.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		getContentPane().add(pnlTasks, BorderLayout.WEST);
		getContentPane().add(pnlTask, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(900, 650);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Reads the tasks from the server, shows a new task and the window.
	 */
	public void open() {
		Object loaded;
		try {
			loaded = Worker.post(new com.cydavik.cc.ui.utils.foxtrot.Task() {
				public Object run() {
					return taskManagerCache.load();
				}
			});
		} catch (Exception e) {
			// Any exception from the load counts as a failed read, like a false return.
			loaded = Boolean.FALSE;
		}
		// Passing null selects nothing, so newTask below decides what is shown.
		listTasks(null);
		newTask();
		// Checked after newTask because newTask clears the message; Boolean.TRUE.equals also
		// treats a null result as failure.
		if (!Boolean.TRUE.equals(loaded)) {
			showServerError();
		}
		setVisible(true);
	}

	private void row(JPanel panel, int row, String labelKey, Component field) {
		// Labels sit in column 0 with no weight, so the field in column 1 takes all extra width.
		panel.add(new JLabel(resource.getString(labelKey)), new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * Lists the tasks the cache holds and selects the one with this key, which shows it.
	 */
	private void listTasks(TaskPK select) {
		// Clearing the model drops the selection; the loop then selects the matching entry, which
		// fires the selection listener and shows that task. With no match nothing is selected and
		// the fields keep what they showed.
		tasks.clear();
		for (Object task : taskManagerCache.getTasks()) {
			tasks.addElement((Task) task);
			if (select != null && select.equals(((Task) task).getPrimaryKey())) {
				lstTasks.setSelectedIndex(tasks.size() - 1);
			}
		}
	}

	/**
	 * Shows a new task of the first type, starting in an hour.
	 */
	private void newTask() {
		// Clearing first means the listener sees no selection and leaves the fields to this
		// method; a null shownTask makes the save send no key.
		lstTasks.clearSelection();
		shownTask = null;
		tfName.setText("");
		// The start is an hour from now with seconds and milliseconds zeroed, e.g. 14:37:22.500
		// becomes 15:37:00.000; minutes are kept.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.HOUR_OF_DAY, 1);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		spnStart.setValue(start.getTime());
		showingTask = true;
		cmbTaskType.setSelectedIndex(0);
		showingTask = false;
		// Built here even when the combo already showed index 0, so a new task always gets a
		// fresh, empty pane.
		showInputPane(taskTypes.get(0));
		showMessage(null, false);
	}

	/**
	 * Shows a stored task: its input pane of its type filled from its command, and what of the
	 * command the pane could not show.
	 */
	private void showTask(Task task) {
		TaskType type = null;
		// No break, so when several classes match, the later entry in taskTypes wins.
		for (TaskType candidate : taskTypes) {
			if (candidate.commandClass.isInstance(task.getCommand())) {
				type = candidate;
			}
		}
		// Returns without touching the fields or shownTask, so whatever was shown before stays
		// under the message.
		if (type == null) {
			showMessage(resource.getString("msg_task_type_unknown"), true);
			return;
		}
		shownTask = (TaskPK) task.getPrimaryKey();
		tfName.setText(task.getName());
		spnStart.setValue(task.getStart());
		showingTask = true;
		cmbTaskType.setSelectedItem(type);
		showingTask = false;
		showInputPane(type);
		// setCommand reports what it could not show; a null result is taken as no errors, which
		// blanks the message.
		ErrorList errors = inputPane.setCommand(task.getCommand());
		showErrors(errors == null ? new ErrorList() : errors);
	}

	private void showInputPane(TaskType type) {
		inputPane = type.maker.apply(ctx, taskManagerCache);
		// Swing needs revalidate and repaint after children change on a visible panel, or the old
		// pane stays drawn.
		pnlInput.removeAll();
		pnlInput.add(inputPane, BorderLayout.CENTER);
		pnlInput.revalidate();
		pnlInput.repaint();
	}

	private void showErrors(ErrorList errors) {
		List<String> messages = new ArrayList<String>();
		// Duplicate texts are dropped, first-seen order kept, e.g. "A","A","B" gives "A\nB".
		for (BError error : errors) {
			if (!messages.contains(error.getMessage())) {
				messages.add(error.getMessage());
			}
		}
		showMessage(messages.isEmpty() ? null : String.join("\n", messages), true);
	}

	/**
	 * Shows a message above the task, or none when it is null.
	 */
	private void showMessage(String message, boolean error) {
		// A non-error message goes back to the look-and-feel label colour after an earlier red
		// one.
		lblMessage.setForeground(error ? Color.RED : UIManager.getColor("Label.foreground"));
		// A single space keeps the label's height so the fields below do not jump when the message
		// is cleared.
		lblMessage.setText(message == null ? " " : GUIUtils.transformStringInHtmlForm(message, 100, " "));
	}

	private void showServerError() {
		// Falls back to the generic msg_error text when the access layer holds no message.
		String message = ctx.getAccess().getLastErrorMessage();
		showMessage(message == null ? resource.getString("msg_error") : message, true);
	}

	/**
	 * @return the message shown above the task, as plain text
	 */
	public String getMessage() {
		// Undoes the HTML form by turning <br> into newlines and dropping other tags, e.g.
		// "<html>A<br>B</html>" gives "A\nB".
		return lblMessage.getText().replaceAll("<br>", "\n").replaceAll("<[^>]*>", "");
	}

	/**
	 * A type of task: its name, the command its tasks run and the input pane that makes it.
	 */
	private class TaskType {

		final String name;
		final Class<? extends Command> commandClass;
		final BiFunction<CCContext, TaskManagerCache, BaseTaskInputPane> maker;

		TaskType(String nameKey, Class<? extends Command> commandClass,
				BiFunction<CCContext, TaskManagerCache, BaseTaskInputPane> maker) {
			// Resolved once here, so the combo shows the localized name through toString.
			this.name = resource.getString(nameKey);
			this.commandClass = commandClass;
			this.maker = maker;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Checks the task shown and has the server schedule it; the window then shows the task as the
	 * server holds it.
	 */
	private class SaveTaskAction extends CCProgressAction implements Validator {

		/**
		 * Built by validate and sent by execute, so execute relies on validate having run and
		 * returned null.
		 */
		private Task task;

		SaveTaskAction() {
			super(ScheduledTaskDialog.this.ctx, ScheduledTaskDialog.this.resource.getString("btn_save"));
		}

		/**
		 * Shows the errors in the task above it; an empty message stops the action.
		 */
		public String validate() {
			ErrorList errors = new ErrorList();
			if (tfName.getText().trim().isEmpty()) {
				errors.add(new BError(resource.getString("msg_task_enter_name")));
			}
			// Only input panes that implement Validatable add their own errors.
			if (inputPane instanceof Validatable) {
				errors.addAll(((Validatable) inputPane).getErrors());
			}
			if (!errors.isEmpty()) {
				showErrors(errors);
				// The errors are already shown above the task, so an empty text is returned.
				return "";
			}
			task = new Task();
			// Carries the shown task's key, or null for a new one, to the server.
			task.setPrimaryKey(shownTask);
			task.setName(tfName.getText().trim());
			task.setStart((Date) spnStart.getValue());
			task.setCommand(inputPane.getCommand());
			return null;
		}

		public boolean shouldDisplayMessage() {
			// The outcome is shown in lblMessage by postExecute instead.
			return false;
		}

		protected String getStatusMessage() {
			return resource.getString("stm_schedule_task");
		}

		protected Object execute() {
			TaskPK pk = ctx.getAccess().getSchedulerAccess().scheduleTask(task);
			// The cache is reloaded only on success so listTasks can find the new key; load's
			// result is not checked here.
			if (pk != null) {
				taskManagerCache.load();
			}
			return pk;
		}

		protected void postExecute(Object obj) {
			ctx.getMainPane().stopProgressing();
			if (obj instanceof TaskPK) {
				// Relisting selects the saved task and runs showTask, whose showErrors would blank
				// the message; the success message is therefore set after it.
				listTasks((TaskPK) obj);
				showMessage(resource.getString("msg_task_scheduled"), false);
			} else {
				showServerError();
			}
		}

		protected void onError(Object obj) {
			// A Throwable shows its localized message; any other value its String.valueOf, "null"
			// for null.
			showMessage(String.valueOf(obj instanceof Throwable ? ((Throwable) obj).getLocalizedMessage() : obj), true);
		}
	}
}
