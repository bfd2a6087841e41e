package com.cydavik.cc.ui.panes.setup.exportdata;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.port.KVMPort;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.ManageReportsUtil;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * A pane that exports what the server holds to a comma-separated file, which the export action
 * asks the user for: Export and Close.
 */
public abstract class ExportPane extends CCPane {

	private static final long serialVersionUID = 1L;

	public ExportPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		// Export is also made the Enter button below. Close only hides the pane.
		JButton btnExport = new JButton(createExportAction());
		JButton btnClose = new JButton(new HideAction(this, resource.getString("btn_close")));
		add(GUIUtils.constructButtonsPane(new Object[] { btnExport, btnClose }, false), new GridBagConstraints(0, 0,
				1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		setEnterButton(btnExport);
	}

	/**
	 * @return the action of the Export button
	 */
	protected abstract AbstractAction createExportAction();

	@Override
	public abstract String getTitle();

	@Override
	public abstract String getInvitationMessage();

	/**
	 * Writes the data to the file, replacing what it held; a failure is shown to the user.
	 */
	protected static void saveDataToFile(CCContext ctx, String fileName, String data) {
		try (OutputStreamWriter out = ManageReportsUtil.getExportFileOutputStreamWriter(fileName, ctx.getLocale())) {
			out.write(data);
		} catch (IOException | SecurityException e) {
			// Only I/O and security failures are shown here. Any other runtime exception
			// propagates to the caller.
			GUIUtils.createMessageDialog(ctx.getResourceBundle().getString("msg_writing_reports_data_error"),
					JOptionPane.ERROR_MESSAGE, ctx).show();
		}
	}

	/**
	 * @return the port's type and number as an export file names them, or null for a port of no
	 *         type a file names
	 */
	protected static PhysicalPortData getPhysicalPortData(Appliance appliance, Port port) {
		// A port without a number gives null even when it is an outlet or KVM port.
		if (port.getPortNumber() == null) {
			return null;
		}
		if (port instanceof OutletPort) {
			return new PhysicalPortData("OUTLET", port.getPortNumber());
		}
		if (port instanceof KVMPort) {
			return new PhysicalPortData("KVM", port.getPortNumber());
		}
		return null;
	}
}
