/*
 * Gives the base web image view a RoundImageView: an ImageView that is centre-cropped and clipped
 * to an oval by its outline provider. It can also draw a stroked ring over the image's edge. No
 * ring is drawn until setOutlineWidthDip sets a positive width. Both setters invalidate the view
 * so that the next draw uses the changed paint.
 */
package com.jalladex.androidutils.view.uicomponents.webimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import utils.ViewUtils;

/**
 * A web image cut to a circle, with an optional ring around it.
 */
public class WebRoundImageView extends AbstractWebImageView {
    
    public WebRoundImageView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }
    
    @NonNull
    @Override
    protected ImageView createImageView(@NonNull Context context) { return new RoundImageView(context); }
    
    /**
     * The cast holds as long as createImageView returns a RoundImageView, as it does here.
     */
    @NonNull
    @Override
    public RoundImageView getImageView() { return (RoundImageView) super.getImageView(); }
    
    public static class RoundImageView extends ImageView {
        private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        RoundImageView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER_CROP);
            outlinePaint.setStyle(Paint.Style.STROKE);
            // With a zero width no ring is drawn, because onDraw draws the circle only for a
            // positive stroke width.
            outlinePaint.setStrokeWidth(0);
            setOutlineProvider(new ViewOutlineProvider() {
                // The oval spans the full width and height, so a view that is not square is
                // clipped to an ellipse.
                @Override public void getOutline(View view, Outline outline) { outline.setOval(0, 0, view.getWidth(), view.getHeight()); }
            });
            // Without this, the outline would only shape shadows and the image would still be
            // drawn square.
            setClipToOutline(true);
        }
        
        public void setOutlineColor(int color) {
            outlinePaint.setColor(color);
            invalidate();
        }
        
        public void setOutlineWidthDip(float widthDip) {
            outlinePaint.setStrokeWidth(ViewUtils.dipToPixels(getContext(), widthDip));
            invalidate();
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            final float stroke = outlinePaint.getStrokeWidth();
            if (stroke > 0) {
                // The stroke is centred on the path, so half of it is taken off the radius. For
                // example, a 100x80 view with a 4 px stroke gets radius 40 - 2 = 38, and the
                // ring's outer edge touches the 80 px sides.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke / 2, outlinePaint);
            }
        }
    }
}
