/*
 * Shows a form that sets a user name and password on the device currently selected in the main
 * pane. preExecute takes that device and clears the three fields. The pane's own execute does no
 * work, and postExecute marks the pane to be shown. The set-password button runs
 * SetPasswordHeavyAction: its validate requires all three fields and matching passwords, its
 * execute sends the user and password with the device's key to the appliance access layer, and its
 * postExecute reports success on the status pane. Hiding the pane goes through setSelectedDevice
 * with a null argument.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SetDeviceUserPasswordPane extends CCActionPane {
    static final long serialVersionUID = 0;
    
    private Appliance selectedDevice;
    
    private JLabel lblUser;
    private JLabel lblPass;
    private JLabel lblPassVerify;
    
    private LimitedLengthTextField  tfUser;
    private LimitedLengthPasswordField tfPass;
    private LimitedLengthPasswordField tfPassVerify;
    
    public SetDeviceUserPasswordPane(CCContext ctx) {
        super(ctx);
        putClientProperty("help_page", "setUserPassword.html");
    }
    
    
    @Override
    protected String getStatusMessage()
    {
        return resource.getString("stm_load_pane");
    }
    
    @Override
    protected void preExecute()
    {
        super.preExecute();
        // The device is read from the main pane each time the pane is loaded, and the fields are
        // emptied so that values from an earlier use are not shown.
        selectedDevice = ctx.getMainPane().getSelectedDevice();
        tfUser.setText("");
        tfPass.setText("");
        tfPassVerify.setText("");
    }
    
    @Override
    protected Object execute()
    { 
        // Both branches return an empty string, so the result is the same whether or not a device
        // is selected.
        if (null == this.selectedDevice)
            return "";
        
        return "";
    }
    
    @Override
    public void hidePaneDelegated() {
        setSelectedDevice(null);
    }
    
    @Override
    protected void postExecute(Object obj)
    {
        // The flag is set to true before delegating to the base postExecute; the success path of
        // SetPasswordHeavyAction sets it back to false.
        shouldShowPanel = true;
        super.postExecute(obj);
    }
    
    public void initComponents()
    {
        JPanel pnlContainer = new JPanel(new GridBagLayout());
        
        // Buttons
        JButton btnCancel = new JButton(new HideAction(this, resource.getString("btn_cancel")));
        JButton btnSetPassword = new JButton(new SetPasswordHeavyAction(ctx));
                     
        lblUser = new JLabel(resource.getString("fld_user_name_required"));
        lblPass = new JLabel(resource.getString("fld_new_password_required"));
        lblPassVerify = new JLabel(resource.getString("fld_re_password_required"));
        
        tfUser = new LimitedLengthTextField(64);
        tfUser.setColumns(32);
        tfPass = new LimitedLengthPasswordField(64);
        tfPass.setColumns(32);
        tfPassVerify = new LimitedLengthPasswordField(64);
        tfPassVerify.setColumns(32);
        
        // Labels and fields are stacked in one column, in grid rows 1 to 6, with each label
        // directly above its field; grid row 0 of the container stays empty.
        pnlContainer.add(lblUser, 
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                new Insets(2,2,2,2), 0,0)); 
          
        pnlContainer.add(tfUser, 
                  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
                  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                  new Insets(2,2,2,2), 0,0));
       
        pnlContainer.add(lblPass, 
                 new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                 new Insets(2,2,2,2), 0,0));
         
        pnlContainer.add(tfPass, 
                 new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                 new Insets(2,2,2,2), 0,0));
         
        pnlContainer.add(lblPassVerify, 
                new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                 new Insets(2,2,2,2), 0,0));
           
        pnlContainer.add(tfPassVerify, 
                new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, 
                 GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
                 new Insets(2,2,2,2), 0,0));
        
        // The form container takes row 0 of this pane. The button bar goes in row 1, anchored to
        // the north-east corner.
        this.add(pnlContainer, 
                new GridBagConstraints(0,0,1,1,0,1,
                GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
                new Insets(0,0,0,0),10,0));
        
        JPanel pnlButtons = GUIUtils.constructButtonsPane(
                new Object[]{btnSetPassword, btnCancel}, false);
        
        add(pnlButtons, 
                new GridBagConstraints(0,1,1,1,1,0,
                GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
                new Insets(2,2,2,2),0,0));
        
        getStateControler().setStateControllerEnabled(false);
    }


    @Override
    public String getTitle() {
        return "Set User Password";
    }

    public int getColumnsCount()
    {
        return 1;
    }

    /**
     * Runs the password change for the stored device. It also acts as the Validator for the three
     * input fields.
     */
    private class SetPasswordHeavyAction extends CCProgressAction implements Validator
    {
        static final long serialVersionUID = 0;
        public SetPasswordHeavyAction(CCContext ctx) {
            super(ctx, "Set Password");
        }

        @Override
        protected String getStatusMessage()
        {
            return "Setting User Password";
        }

        @Override
        protected Object execute()
        {
            // With no device selected the result is FALSE. That is not TRUE, so postExecute passes
            // it on to the base class.
            if (null == selectedDevice){
                return Boolean.FALSE;
            }else {
                
                AppliancePK devicePk = (AppliancePK) selectedDevice.getPrimaryKey();
                
                // A null result from setApplianceUserPassword means success and is turned into
                // Boolean.TRUE. Any non-null string is returned as it is, so postExecute receives
                // TRUE, FALSE or an error message.
                String errorMessage = ctx.getAccess().getApplianceAccess().setApplianceUserPassword(
                 devicePk, tfUser.getText(),tfPass.getText());
                
                if(errorMessage == null)
                    return Boolean.TRUE;
                return errorMessage; 
            }            
        }

        @Override
        protected void postExecute(Object obj) {
            
            // TRUE is matched by reference, which holds because execute returns the Boolean.TRUE
            // constant. On success the status pane shows the user name, the user and password
            // fields are cleared, the panel is flagged not to show, and the method returns without
            // calling the base postExecute.
            if(obj instanceof Boolean && obj == Boolean.TRUE)
            {
                System.out.println("success");
                ctx.getStatusPane().setStatus(
                        SetDeviceUserPasswordPane.this.resource.getString("ssm_user")+" "+ tfUser.getText(),
                                "User password updated successfully.");
                SetDeviceUserPasswordPane.this.shouldShowPanel = false;
                tfUser.setText("");
                tfPass.setText("");
                ctx.getStatusPane().showPane();
                ctx.getMainPane().stopProgressing();
                return;
            }else if(obj instanceof String)
            {
            }
 
                // FALSE and error strings both reach the base postExecute unchanged.
                super.postExecute(obj);
        }
        /**
         * Validate input
         */
        public String validate() {
            /* Check if all fields are filled and password fields match.*/
            if (0 == tfUser.getText().length() 
                   || 0 == tfPass.getText().length()
                   || 0 == tfPassVerify.getText().length()) {
                      
                // An empty field is reported before the match check. Example: user "a", password
                // "x" and verify "" fail here, not as a mismatch.
                return  SetDeviceUserPasswordPane.this.resource.getString("msg_invalid_parameter");            
            } 
            // The comparison is exact and case-sensitive, so "Abc" against "abc" returns the
            // confirm message.
            if (!tfPass.getText().equals(tfPassVerify.getText())) {
                return SetDeviceUserPasswordPane.this.resource.getString("hdr_password_confirm") ;       
            }            
            // A null return means the input passed both checks.
            return null;
        }
        @Override
        public boolean shouldDisplayMessage()
        {
            return false;
        }
    }

    /**
     * Sets selected device for this pane.
    */
    public void setSelectedDevice(Appliance device)
    {
        // The argument is only tested against null. The stored device is cleared when both the
        // argument and the main pane's selection are null. It is set to the main pane's selection
        // whenever that is non-null. In every other case it is left unchanged; for example, a
        // non-null argument with no selection in the main pane changes nothing.
        Appliance selectedDevice = ctx.getMainPane().getSelectedDevice();
    	if(device == null && selectedDevice == null)
    		this.selectedDevice = null;
        else if (selectedDevice != null)
            this.selectedDevice = selectedDevice;
    }
    
    public void actionPerformed(ActionEvent ae) {
    }
    
}
