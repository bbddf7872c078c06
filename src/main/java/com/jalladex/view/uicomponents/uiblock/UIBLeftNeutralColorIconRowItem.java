package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A left-icon row whose icon is grey unless the params set a colour.
 */
public class UIBLeftNeutralColorIconRowItem extends UIBLeftIconRowItem {
    
    public UIBLeftNeutralColorIconRowItem(@NonNull Context context) { super(context); }
    
    @Nullable
    @Override
    protected Integer getDefaultIconColor() { return Color.GRAY; }
    
    public static class Params extends UIBLeftIconRowItem.Params {
        public Params(@NonNull Context context) { super(context); }
    }
}
