/*
 * Bottom sheet base built on BackgroundSubPage. It fixes the sub layout and the slide-from-bottom
 * policy, then initSubComponents fills the layout's block container with an 18 sp title row
 * followed by subclass content from addContent. It looks up the loading overlay and progress bar
 * for subclasses to toggle, and it watches the sheet for size changes. It calls onContentCreated
 * last, so that hook runs after addContent and after both views are assigned.
 */
package com.jalladex.view.page.generic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.androidutils.view.uicomponents.ViewSizeObserver;
import com.jalladex.view.ReadyActivity;
import com.jalladex.view.uicomponents.uiblock.UIBTitle;
import com.jalladex.view.uicomponents.uiblock.UIBlocksContainer;

import layout.Padding;
import utils.ViewUtils;

public abstract class BottomSheetSubPage extends BackgroundSubPage {
    
    /**
     * Horizontal inset in DIP used by the title padding here and by subclasses' blocks; it is
     * static, so changing it affects every bottom sheet.
     */
    protected static int horizontalPaddingDIP = 32;
    
    protected View loadingOverlay;
    protected View progressBar;
    
    public BottomSheetSubPage(@NonNull ReadyActivity activity) { super(activity); }
    
    @Override protected final int getSubLayoutID() { return R.layout.subpage_abstract_bottom_sheet; }
    
    @Override protected final AnimationPolicy getSubViewAnimationPolicy() { return AnimationPolicy.SLIDE_FROM_BOTTOM; }
    
    @Override
    protected final void initSubComponents(@NonNull View subView) {
        final UIBlocksContainer uiBlocksContainer = subView.findViewById(R.id.subpage_bottom_sheet_ui_blocks_container);
        
        uiBlocksContainer.addUIBlockItem(controller.getMainActivity(),
                new UIBTitle.Params(controller.getMainActivity())
                .setText(getTitleString())
                .setTextSizeSP(18)
                .setPaddingValues(new Padding(horizontalPaddingDIP, 0, horizontalPaddingDIP, 0))
        );
        
        addContent(uiBlocksContainer);
        
        loadingOverlay = subView.findViewById(R.id.subpage_bottom_sheet_ui_loading_overlay);
        // The overlay consumes clicks, so while it is visible it blocks interaction with the
        // content beneath it.
        ViewUtils.consumeClicks(loadingOverlay);
        progressBar = subView.findViewById(R.id.subpage_bottom_sheet_ui_progressbar);
        
        /* notify subclasses when the view size changes */
        new ViewSizeObserver(subView) {
            // The old width and height are ignored; subclasses only learn that the size changed.
            @Override protected void viewSizeChanged(final int oldWidth, final int oldHeight) { BottomSheetSubPage.this.onSizeChanged(); }
        };
        
        onContentCreated();
    }
    
    @UiThread protected void onContentCreated() { }
    
    protected void onSizeChanged() { }
    
    @UiThread protected abstract void addContent(@NonNull UIBlocksContainer uiBlocksContainer);
    
}
