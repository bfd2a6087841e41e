package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.ui.CCContext;

import java.awt.Component;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows a user station's firmware version and lets the user pick one of the firmware the server
 * holds for it; the first is picked at the start.
 */
@SuppressWarnings("serial")
public class UpgradeDominionUSTPane extends JPanel {

	/**
	 * Raw JComboBox; it holds only Firmware, which the renderer and getSelectedFirmware cast to.
	 */
	private final JComboBox cmbFirmware = new JComboBox();

	public UpgradeDominionUSTPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(new MigLayout("", "[][grow,fill]"));
		Collection firmwares = ctx.getAccess().getFirmwareAccess().getAllFirmwaresForAppliance((AppliancePK) us.getPrimaryKey());
		if (firmwares != null) {
			// The first item added to an empty combo becomes its selection, which is what picks
			// the first firmware at the start. A null or empty collection leaves the combo empty.
			for (Object firmware : firmwares) {
				cmbFirmware.addItem(firmware);
			}
		}
		cmbFirmware.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// value is null for an empty combo, and then an empty text is shown.
				Firmware firmware = (Firmware) value;
				return super.getListCellRendererComponent(list,
						firmware == null ? "" : firmware.getName() + " (" + firmware.getVersion() + ")", index, isSelected,
						cellHasFocus);
			}
		});
		add(new JLabel(ctx.getResourceBundle().getString("fld_current_firmware")));
		add(new JLabel(us.getFirmwareVersion() == null ? "" : us.getFirmwareVersion()), "wrap");
		JLabel lblFirmware = new JLabel(ctx.getResourceBundle().getString("fld_firmware"));
		lblFirmware.setLabelFor(cmbFirmware);
		add(lblFirmware);
		add(cmbFirmware, "wrap");
	}

	/**
	 * @return the firmware picked, or null when the server holds none for the user station
	 */
	public Firmware getSelectedFirmware() {
		return (Firmware) cmbFirmware.getSelectedItem();
	}
}
