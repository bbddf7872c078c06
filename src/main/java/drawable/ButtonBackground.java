package drawable;

import android.graphics.drawable.Drawable;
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

    /**
     * The resource cache makes later inflations from this state: each is a ButtonBackground of its
     * own, in the default colour (a GradientDrawable's state would make a plain GradientDrawable).
     */
    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @Override
            public Drawable newDrawable() {
                return new ButtonBackground();
            }

            @Override
            public int getChangingConfigurations() {
                return 0;
            }
        };
    }
}
