package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowRenderer {
    public static final int[] DEFAULT_AMBIENT_SHADOW_COLORS = new int[3];
    public static final int[] DEFAULT_SPOT_SHADOW_COLORS = new int[4];
    public static final float[] DEFAULT_AMBIENT_SHADOW_STOPS = {0.0f, 0.5f, 1.0f};
    public static final float[] DEFAULT_SPOT_SHADOW_STOPS = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint blurPaint;
    public int DEFAULT_ALPHA_START;
    public int DEFAULT_ALPHA_MID;
    public int DEFAULT_ALPHA_END;
    public final Paint shadowPaint;
    public final Path shadowPath;
    public final Paint fillPaint;
    public final Paint clearPaint;

    public ShadowRenderer() {
        shadowPath = new Path();

        fillPaint = new Paint();
        // Must run after fillPaint is created, because setBaseColor writes fillPaint's color.
        setBaseColor(Color.BLACK);
        
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        // The copy takes blurPaint's dither flag and FILL style.
        shadowPaint = new Paint(blurPaint);
    }

    /**
     * Derives three alphas of one color, 68, 20 and 0, and fills with the alpha-68 shade.
     */
    public final void setBaseColor(int color) {
        DEFAULT_ALPHA_START = ColorUtils.setAlphaComponent(color, 68);
        DEFAULT_ALPHA_MID = ColorUtils.setAlphaComponent(color, 20);
        DEFAULT_ALPHA_END = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(DEFAULT_ALPHA_START);
    }
}
