package com.cydavik.cc.ui.utils.validation;

/**
 * A validator whose message only disables its button: the validator controller does not show it.
 */
public interface DisableCustomValidator extends Validator {
}
