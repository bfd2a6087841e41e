package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.validation.ErrorList;

import javax.swing.JPanel;

/**
 * The fields of one type of scheduled task: it makes the command the task runs from them, and
 * fills them from a stored task's command. Its components are built when it is made.
 */
public abstract class BaseTaskInputPane extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	protected TaskManagerCache taskManagerCache;

	public BaseTaskInputPane(CCContext ctx, TaskManagerCache taskManagerCache) {
		this.ctx = ctx;
		// Set before initComponents so subclasses can read texts while building.
		this.resource = ctx.getResourceBundle();
		this.taskManagerCache = taskManagerCache;
		// Runs before the subclass constructor body and its field initializers. ctx, resource and
		// taskManagerCache are already set here, but the subclass's own fields are not.
		initComponents();
	}

	/**
	 * Builds the pane's components.
	 */
	protected abstract void initComponents();

	/**
	 * @return the command the task runs, made from the fields
	 */
	public abstract Command getCommand();

	/**
	 * Fills the fields from the command of a stored task.
	 *
	 * @return what of the command could not be shown, or null
	 */
	public abstract ErrorList setCommand(Command command);
}
