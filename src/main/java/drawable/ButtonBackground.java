package drawable;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

/**
 * A button's rounded background in one fill colour, which the page may change.
 */
public class ButtonBackground extends GradientDrawable {

    public ButtonBackground() {
        setCornerRadius(24);
        setColor(0xFF3F51B5);
    }

    public void setFillColor(@ColorInt int color) {
        setColor(color);
    }
}
