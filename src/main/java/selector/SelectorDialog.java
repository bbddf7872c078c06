package selector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboardmobile.mosaic.evergladesuniversity.R;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

import utils.ViewUtils;

/**
 * Picks one item of a SelectorButton's list, or none. A chosen item's name becomes the page's
 * title; the choice, its id or null when cleared, goes to onItemSelected.
 */
public abstract class SelectorDialog {
    @NonNull
    private final MainView       mainView;
    @NonNull
    private final SelectorButton button;
    @Nullable
    private final Integer        selectedId;

    public SelectorDialog(@NonNull MainView mainView, @NonNull SelectorButton button, @Nullable Integer selectedId) {
        this.mainView = mainView;
        this.button = button;
        this.selectedId = selectedId;
    }

    protected abstract void onItemSelected(@Nullable Integer itemId);

    /** The items with the selected one checked, and a clear button while one is selected. */
    void show() {
        final List<SelectorItem> items = button.items;
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
            if (items.get(i).id != null && items.get(i).id.equals(selectedId)) checked = i;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mainView).setTitle(button.label)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        select(items.get(which));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        button.resetSelection();
                    }
                });
        if (selectedId != null) {
            builder.setNegativeButton(R.string.selector_clear, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    select(null);
                }
            });
        }
        builder.show();
    }

    private void select(@Nullable SelectorItem item) {
        if (item != null) {
            button.page.setTitleComponentText(item.name);
        }
        onItemSelected(item == null ? null : item.id);
    }

    public static class SelectorItem {
        @Nullable
        public final Integer id;
        @NonNull
        public final String  name;

        public SelectorItem(@Nullable Integer id, @NonNull String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * The button that opens the dialog, placed in the page's selector_button_container. It loads
     * its items once placed, and again at each click before the dialog opens; it is selected from
     * a click until its dialog closes.
     */
    public abstract static class SelectorButton extends TextView {
        @NonNull
        final Page               page;
        @NonNull
        final String             label;
        @NonNull
        List<SelectorItem>       items = new ArrayList<>();

        public SelectorButton(@NonNull MainView mainView, @NonNull Page page, @NonNull String label) {
            super(mainView);
            this.page = page;
            this.label = label;
            setText(label);
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.WHITE);
            int padding = Math.round(ViewUtils.dipToPixels(mainView, 12));
            setPadding(padding, padding, padding, padding);
            setElevation(ViewUtils.dipToPixels(mainView, getShadowElevation()));
            setOnClickListener(v -> {
                setSelected(true);
                loadItems();
            });
            ((ViewGroup) page.getView().findViewById(R.id.selector_button_container)).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            post(this::loadItems);
        }

        protected abstract SelectorDialog createSelectorDialog();

        /** Gets the items and hands them to setItems. */
        protected abstract void loadItems();

        /** In dip. */
        protected float getShadowElevation() {
            return 4;
        }

        /** May be called from any thread; opens the dialog when a click waits for the items. */
        public void setItems(@NonNull final List<SelectorItem> newItems) {
            post(() -> {
                items = newItems;
                if (isSelected()) {
                    createSelectorDialog().show();
                }
            });
        }

        public void setSelectorEnabled(boolean enabled) {
            setEnabled(enabled);
            setAlpha(enabled ? 1f : 0.4f);
        }

        /** Forgets a click, so that items arriving later open no dialog. */
        public void resetSelection() {
            setSelected(false);
        }
    }
}
