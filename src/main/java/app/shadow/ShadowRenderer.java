/*
 * Keeps the paints, scratch path and three shadow colors used for drawing shadows. setShadowColor
 * derives the start, middle and end colors from one base color by changing only its alpha, and
 * paints fillPaint with the start color. The constructor therefore creates fillPaint before
 * calling it with black.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    /**
     * Both color arrays start zero-filled, and their lengths match the stop arrays below, three
     * for edges and four for corners.
     */
    public static final int[] edgeColors = new int[3];
    public static final int[] cornerColors = new int[4];
    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
    /**
     * The corner stops repeat 0.0 at the first two entries, so the first two corner colors sit at
     * the same position.
     */
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint cornerShadowPaint;
    public int shadowStartColor;
    public int shadowMiddleColor;
    public int shadowEndColor;
    public final Paint edgeShadowPaint;
    public final Path scratch;
    public final Paint fillPaint;
    public final Paint transparentPaint;

    public ShadowRenderer() {
        scratch = new Path();

        fillPaint = new Paint();
        // Must run after fillPaint is created, because setShadowColor writes fillPaint's color.
        setShadowColor(Color.BLACK);
        
        transparentPaint = new Paint();
        transparentPaint.setColor(Color.TRANSPARENT);

        cornerShadowPaint = new Paint(Paint.DITHER_FLAG);
        cornerShadowPaint.setStyle(Paint.Style.FILL);

        // The copy takes cornerShadowPaint's dither flag and FILL style.
        edgeShadowPaint = new Paint(cornerShadowPaint);
    }

    public final void setShadowColor(int color) {
        // Alpha 68 is 0x44, so black becomes 0x44000000; the middle alpha 20 is 0x14, and the end
        // color keeps the RGB but is fully transparent.
        shadowStartColor = ColorUtils.setAlphaComponent(color, 68);
        shadowMiddleColor = ColorUtils.setAlphaComponent(color, 20);
        shadowEndColor = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(shadowStartColor);
    }
}
