package app.vector;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArrowHeadDrawer extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath path, float cornerAngle, float length, float value) {
        // cornerAngle is not used: the cut is always drawn for a 90° corner.
        // sin(90°) is 1 and sin(0°) is 0, so dx equals value × length and dy is 0. For example,
        // value 0.5 and length 20 give (10, 0).
        float angle = 180;
        path.reset(0, value * length, angle, 90);
        double sin = Math.sin(Math.toRadians(90));
        float dx = (float) (sin * value * length);
        float dy = (float) (Math.sin(Math.toRadians(0)) * value * length);
        path.lineTo(dx, dy);
    }

    public ArrowHeadDrawer() {
        super();
    }
}
