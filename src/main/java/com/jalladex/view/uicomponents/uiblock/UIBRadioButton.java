/*
 * Swaps the checkbox of UIBSelectableButton for a RadioButton through createButton; the row, its
 * binding and its params handling are inherited.
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

/**
 * A radio button row; like {@link UIBSelectableButton}, its state comes from the params.
 */
public class UIBRadioButton extends UIBSelectableButton {
    
    public UIBRadioButton(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected CompoundButton createButton() { return new RadioButton(context); }
    
    public static class Params extends UIBSelectableButton.Params {
        public Params(@NonNull Context context) {
            super(context);
            // Radio rows start with a transparent background; a caller can still choose CHECKBOX
            // afterwards on the returned params.
            setSelectableButtonStyle(UIBSelectableButtonStyle.CHECKBOX_NO_BACKGROUND);
        }
    }
}
