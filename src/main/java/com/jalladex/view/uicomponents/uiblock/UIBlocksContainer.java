package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A vertical column of UI blocks. Blocks added bottom-docked stay below all the others, even those
 * added after them.
 */
public class UIBlocksContainer extends LinearLayout {
    
    private int bottomDockedCount = 0;
    
    public UIBlocksContainer(Context context) { this(context, null); }
    
    public UIBlocksContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
    
    public static final class UIBAddParams {
        boolean bottomDocked = false;
        
        public UIBAddParams setBottomDocked(boolean bottomDocked) {
            this.bottomDocked = bottomDocked;
            return this;
        }
    }
    
    public <B extends AbstractUIB> B addUIBlockItem(@NonNull Context context, @NonNull AbstractUIBParams<?> params) {
        return addUIBlockItem(context, params, new UIBAddParams());
    }
    
    public <B extends AbstractUIB> B addUIBlockItem(@NonNull Context context, @NonNull AbstractUIBParams<?> params,
            @NonNull UIBAddParams addParams) {
        final B block = createUIBlock(context, params);
        addBlockView(block.getInflatedView(), addParams.bottomDocked);
        return block;
    }
    
    /**
     * Adds a block that has no params yet; the caller sets them.
     */
    public <B extends AbstractUIB> B addUIBlockItem(@NonNull Context context, @NonNull Class<B> blockClass) {
        final B block = newBlock(context, blockClass);
        addBlockView(block.getInflatedView(), false);
        return block;
    }
    
    /**
     * Adds a plain view as a full-width block with margin layout params.
     */
    public void addViewAsUIBlock(@NonNull View view) { addBlockView(view, false); }
    
    private void addBlockView(@NonNull View view, boolean bottomDocked) {
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (bottomDocked) {
            addView(view, layoutParams);
            bottomDockedCount++;
        } else {
            addView(view, getChildCount() - bottomDockedCount, layoutParams);
        }
    }
    
    /**
     * Makes the block that shows these params and sets them.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <B extends AbstractUIB> B createUIBlock(@NonNull Context context, @NonNull AbstractUIBParams<?> params) {
        final B block = newBlock(context, (Class<B>) params.getClass().getEnclosingClass());
        block.setParams(params);
        return block;
    }
    
    /**
     * Reuses the block behind convertView when it shows the same kind of params, else makes a new
     * one; either way the params are set. The block is kept as the view's tag.
     */
    @NonNull
    public static AbstractUIB getAsViewHolder(@NonNull Context context, @NonNull AbstractUIBParams<?> params,
            @Nullable View convertView) {
        if (convertView != null && convertView.getTag() instanceof AbstractUIB
                && convertView.getTag().getClass() == params.getClass().getEnclosingClass()) {
            final AbstractUIB block = (AbstractUIB) convertView.getTag();
            block.setParams(params);
            return block;
        }
        final AbstractUIB block = createUIBlock(context, params);
        block.getInflatedView().setTag(block);
        return block;
    }
    
    @NonNull
    private static <B extends AbstractUIB> B newBlock(@NonNull Context context, @NonNull Class<B> blockClass) {
        try {
            return blockClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No UI block " + blockClass, e);
        }
    }
}
