package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.REButton;
import com.jalladex.studentlifemobileapi.resource.Form;
import com.jalladex.studentlifemobileapi.resource.FormBlock;
import com.jalladex.view.page.generic.ActivityImageRequest;

import callback.ResultCallback;

/**
 * One block of a form, ended by a next button that hands its result to the params' callback.
 */
public class UIBFormBlockContainer extends AbstractUIB {
    
    private REButton nextButton;
    
    public UIBFormBlockContainer(@NonNull Context context) { super(context); }
    
    @NonNull
    @Override
    protected View createView() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nextButton = new REButton(context);
        nextButton.setText(R.string.uib_form_next);
        layout.addView(nextButton);
        return layout;
    }
    
    @Override
    protected void bindParams(@NonNull AbstractUIBParams<?> uibParams) {
        final Params params = (Params) uibParams;
        nextButton.setOnClickListener(v -> ResultCallback.result(params.nextButtonActionResultCallback, new NextButtonActionResult()));
    }
    
    /** What the next button reports. */
    public static class NextButtonActionResult {
    }
    
    public static class Params extends AbstractUIBParams<Params> {
        @Nullable Form form;
        @Nullable FormBlock formBlock;
        @Nullable ActivityImageRequest pageImageSelector;
        @Nullable ResultCallback<NextButtonActionResult> nextButtonActionResultCallback;
        
        public Params(@NonNull Context context) { super(context); }
        
        public Params setForm(@Nullable Form form) {
            this.form = form;
            return this;
        }
        
        public Params setFormBlock(@Nullable FormBlock formBlock) {
            this.formBlock = formBlock;
            return this;
        }
        
        /** Picks the images that image questions of the block ask for. */
        public Params setPageImageSelector(@Nullable ActivityImageRequest pageImageSelector) {
            this.pageImageSelector = pageImageSelector;
            return this;
        }
        
        public Params setNextButtonActionResultCallback(@Nullable ResultCallback<NextButtonActionResult> callback) {
            this.nextButtonActionResultCallback = callback;
            return this;
        }
    }
}
