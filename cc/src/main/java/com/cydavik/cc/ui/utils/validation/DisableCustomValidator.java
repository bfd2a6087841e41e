package com.cydavik.cc.ui.utils.validation;

/**
 * A validator whose pane also decides its button's state itself (the button's OK_APPLY_BUTTON
 * controller asks the validator); the validator controller treats it as any validator: its message
 * disables the button and is shown.
 */
public interface DisableCustomValidator extends Validator {
}
