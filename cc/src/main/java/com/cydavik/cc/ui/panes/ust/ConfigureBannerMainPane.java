/*
 * Lets the user edit a user station's banner and send it to the server. Building the pane reads
 * the current banner with applianceSpecialty and a null value. The OK action writes the text back
 * with the same call and a DominionUSTBanner. The text is copied in preExecute so that execute
 * does not read the component.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.dto.appliance.DominionUSTBanner;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Sets the banner a user station shows before login; the field starts with the banner the server
 * holds for it.
 */
@SuppressWarnings("serial")
public class ConfigureBannerMainPane extends DominionUSTMainPane {

	/**
	 * The longest banner the text area takes.
	 */
	private static final int MAX_LENGTH = 512;

	protected LimitedLengthTextArea taBanner;

	public ConfigureBannerMainPane(CCContext ctx, ConfigureDominionUSTContext usContext, DominionUST us) {
		super(ctx, usContext, us);
	}

	@Override
	protected JPanel createComponentsPane() {
		taBanner = new LimitedLengthTextArea(MAX_LENGTH);
		taBanner.setRows(6);
		// A null value reads what the server holds rather than writing it. userStation must be
		// non-null here, since its key is read.
		Object held = ctx.getAccess().getApplianceAccess().applianceSpecialty((AppliancePK) userStation.getPrimaryKey(), null).data;
		// Anything other than a DominionUSTBanner, null included, leaves the area empty.
		if (held instanceof DominionUSTBanner) {
			taBanner.setText(((DominionUSTBanner) held).getBanner());
		}
		JPanel pane = new JPanel(new MigLayout("", "[][grow,fill]"));
		JLabel label = new JLabel(ctx.getResourceBundle().getString("fld_banner"));
		label.setLabelFor(taBanner);
		// "top" aligns the label with the first row of the six-row area, not its middle.
		pane.add(label, "top");
		pane.add(new JScrollPane(taBanner), "wrap");
		tabComponents.add(taBanner);
		return pane;
	}

	@Override
	protected CCProgressAction getOKAction(String name) {
		return new BannerAction(name);
	}

	@Override
	protected String getTitle() {
		return ctx.getResourceBundle().getString("main_banner_ust");
	}

	private class BannerAction extends DominionUSTAction {

		private String banner;

		public BannerAction(String name) {
			super(name);
		}

		protected String getStatusMessage() {
			return ctx.getResourceBundle().getString("stm_banner_ust");
		}

		@Override
		protected void preExecute() {
			super.preExecute();
			// The text is taken here, before execute runs, so the call sends what the area held
			// when OK was pressed.
			banner = taBanner.getText();
		}

		protected Object execute() {
			// A false success flag returns FALSE, which the dialog shows as a failure. On success,
			// onSuccess reloads the devices cache and names the station in the status pane.
			if (!ctx.getAccess().getApplianceAccess().applianceSpecialty((AppliancePK) userStation.getPrimaryKey(),
					new DominionUSTBanner(banner)).success) {
				return Boolean.FALSE;
			}
			onSuccess(userStation.getName(), "ssm_ust_banner");
			return Boolean.TRUE;
		}
	}
}
