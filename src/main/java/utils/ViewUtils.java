/*
 * Collects stateless helpers for views, resources, the soft keyboard, the clipboard and raw text
 * files, plus two dialog builders. Callers fill a DialogParams or a MultiChoiceDialogParams with
 * chained setters and pass it to showDialog or showMultiChoiceDialog, which read the
 * package-private fields directly. showDialog can be called from any thread because it reposts
 * itself to the main looper; showMultiChoiceDialog has no such check.
 */
package utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsAction;

/**
 * View and dialog helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Where a picked image comes from. */
    public enum ImageSourceType {
        CAMERA, GALLERY
    }

    public static int getColor(@NonNull Context context, int colorResId) {
        // Throws Resources.NotFoundException when the id has no colour resource.
        return context.getColor(colorResId);
    }

    public static Drawable getDrawable(@NonNull Context context, int drawableResId) {
        return context.getDrawable(drawableResId);
    }

    public static float dipToPixels(@NonNull Context context, float dip) {
        // Multiplies by the display density: for example, 8 dip on a screen with density 2.0 gives
        // 16.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(@NonNull Context context) {
        // Pixels from the current display metrics, which follow the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(@NonNull Context context, @Nullable View view) {
        // Without a view there is no window token to hide the keyboard from, so the method returns
        // at once.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 hide the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(@NonNull View view) {
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that the system may decline; it does not force the keyboard
        // open.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Taps on the view stop there and do not reach the views beneath it. */
    public static void consumeClicks(@NonNull View view) {
        // A clickable view consumes touch events even without a listener, so they do not fall
        // through to views beneath.
        view.setClickable(true);
    }

    /** Gives the view the size of the window. */
    public static void fitViewToWindow(@NonNull Context context, @NonNull View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has no layout params yet is left unchanged.
        if (params == null) return;
        params.width = getScreenWidth(context);
        params.height = getScreenHeight(context);
        // Setting the params again is what makes the view request a new layout with the changed
        // sizes.
        view.setLayoutParams(params);
    }

    /** A white card with rounded corners. */
    public static void applyContainerStyle(@NonNull View view) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corner radius 8 dip and elevation 2 dip are converted to pixels for the current screen.
        background.setCornerRadius(dipToPixels(view.getContext(), 8));
        view.setBackground(background);
        view.setElevation(dipToPixels(view.getContext(), 2));
    }

    public static void setBackground(@NonNull View view, @Nullable Drawable background) {
        view.setBackground(background);
    }

    public static void copyToClipboard(@NonNull Context context, @NonNull String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    public static String readRawResourceAsString(@NonNull Context context, int rawResId) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The stream is read in 8 KB chunks until read returns -1; only the first read bytes
            // of each chunk are written out.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            // Decoding happens once all bytes are collected, so a multi-byte UTF-8 character split
            // across two chunks stays whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A message dialog: title and message, a positive button (OK when none is set) and an optional
     * negative one; each button runs its action, if any, and closes the dialog.
     */
    public static class DialogParams {
        @NonNull final Context context;
        /**
         * Left null, the title or message is not shown; showDialog reads these fields without
         * getters.
         */
        @Nullable CharSequence title;
        @Nullable CharSequence message;
        @Nullable CharSequence positiveText;
        @Nullable CharSequence negativeText;
        @Nullable Runnable positiveAction;
        @Nullable Runnable negativeAction;

        public DialogParams(@NonNull Context context) {
            this.context = context;
        }

        public DialogParams setTitleResId(int titleResId) {
            // Resource ids are turned into text at once, using the context given to the
            // constructor.
            title = context.getString(titleResId);
            return this;
        }

        public DialogParams setMessageResId(int messageResId) {
            message = context.getString(messageResId);
            return this;
        }

        public DialogParams setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        public DialogParams setPositiveButtonTextResId(int textResId) {
            positiveText = context.getString(textResId);
            return this;
        }

        public DialogParams setNegativeButtonTextResId(int textResId) {
            negativeText = context.getString(textResId);
            return this;
        }

        public DialogParams setPositiveButtonText(@Nullable String text) {
            positiveText = text;
            return this;
        }

        public DialogParams setNegativeButtonText(@Nullable String text) {
            negativeText = text;
            return this;
        }

        public DialogParams setPositiveButtonAction(@Nullable Runnable action) {
            positiveAction = action;
            return this;
        }

        /**
         * This action can only run if a negative text is also set, because showDialog adds the
         * negative button only then.
         */
        public DialogParams setNegativeAction(@Nullable Runnable action) {
            negativeAction = action;
            return this;
        }
    }

    /** Request callbacks may call it: off the UI thread, the dialog is shown from there (null returned). */
    @Nullable
    public static Dialog showDialog(@NonNull final DialogParams params) {
        // Any thread other than the main one takes this branch, including a thread that has a
        // looper of its own.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The repost calls this method again with the same params; that call runs on the main
            // thread, and the dialog it returns goes to no one.
            new Handler(Looper.getMainLooper()).post(() -> showDialog(params));
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveText != null ? params.positiveText : params.context.getString(android.R.string.ok),
                        (dialog, which) -> run(params.positiveAction));
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, (dialog, which) -> run(params.negativeAction));
        }
        // show() creates the dialog, displays it and returns it.
        return builder.show();
    }

    private static void run(@Nullable Runnable action) {
        // Makes every action optional: a null one is skipped.
        if (action != null) action.run();
    }

    public enum MultiChoiceDialogStyle {
        /** The options stacked in a sheet at the bottom of the screen. */
        MULTI_CHOICE_DIALOG_STYLE_OVERFLOW_BOTTOM
    }

    public enum OptionStyle {
        /**
         * Each style sets only the text colour; showMultiChoiceDialog gives every option the same
         * white rounded background.
         */
        DARK_ROUNDED(Color.rgb(0x33, 0x33, 0x33)),
        LIGHT_RED_ROUNDED(Color.rgb(0xE5, 0x39, 0x35));

        final int textColor;

        OptionStyle(int textColor) {
            this.textColor = textColor;
        }
    }

    /** A list of options; tapping one closes the dialog, logs its action and runs it. */
    public static class MultiChoiceDialogParams {
        @NonNull final Context context;
        @NonNull final MultiChoiceDialogStyle style;
        /**
         * Buttons appear in the order in which the options were added.
         */
        final List<Option> options = new ArrayList<>();

        public MultiChoiceDialogParams(@NonNull Context context, @NonNull MultiChoiceDialogStyle style) {
            this.context = context;
            this.style = style;
        }

        /**
         * Returns the new option so that setText, setStyle and setAction can be chained on it;
         * with a null action, nothing is logged on tap.
         */
        public Option addOption(@Nullable AnalyticsAction action) {
            Option option = new Option(context, action);
            options.add(option);
            return option;
        }
    }

    public static class Option {
        @NonNull final Context context;
        @Nullable final AnalyticsAction analyticsAction;
        @Nullable CharSequence text;
        /**
         * Options for which setStyle is never called use DARK_ROUNDED.
         */
        @NonNull OptionStyle style = OptionStyle.DARK_ROUNDED;
        @Nullable Runnable action;

        Option(@NonNull Context context, @Nullable AnalyticsAction analyticsAction) {
            this.context = context;
            this.analyticsAction = analyticsAction;
        }

        public Option setText(int textResId) {
            text = context.getString(textResId);
            return this;
        }

        public Option setStyle(@NonNull OptionStyle style) {
            this.style = style;
            return this;
        }

        public Option setAction(@Nullable Runnable action) {
            this.action = action;
            return this;
        }
    }

    public static Dialog showMultiChoiceDialog(@NonNull MultiChoiceDialogParams params) {
        final Context context = params.context;
        final Dialog dialog = new Dialog(context);
        // 8 dip rounded to whole pixels, used for the list's padding and for the gap above each
        // button.
        final int padding = Math.round(dipToPixels(context, 8));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        for (final Option option : params.options) {
            Button button = new Button(context);
            // An option with no text still gets a button, just an empty one.
            button.setText(option.text);
            button.setTextColor(option.style.textColor);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dipToPixels(context, 12));
            button.setBackground(background);
            button.setOnClickListener(v -> {
                // The sheet closes first; the analytics action is then logged with a null
                // argument, and the option's own action runs last.
                dialog.dismiss();
                if (option.analyticsAction != null) option.analyticsAction.log(null);
                run(option.action);
            });
            // Each button fills the list's width and is as tall as its content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = padding;
            list.addView(button, lp);
        }
        // requestWindowFeature must come before setContentView, because requesting a feature after
        // the content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // When the dialog has no window, the sheet keeps the default placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A GradientDrawable with no colour draws nothing, which removes the default dialog
            // frame so that only the buttons' own backgrounds show.
            window.setBackgroundDrawable(new GradientDrawable());
        }
        dialog.show();
        return dialog;
    }
}
