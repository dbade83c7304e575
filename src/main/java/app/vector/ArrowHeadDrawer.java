package app.vector;

import callbacks.FontCallback;

public final class ArrowHeadDrawer extends FontCallback {
    @Override
    public final void applyStep(VectorPath path, float length, float value) {
        // sin(90°) is 1 and sin(0°) is 0, so dx equals value × length and dy is 0. For example,
        // value 0.5 and length 20 give (10, 0).
        float angle = 180;
        path.start(value * length, angle, 90);
        double sin = Math.sin(Math.toRadians(90));
        float dx = (float) (sin * value * length);
        float dy = (float) (Math.sin(Math.toRadians(0)) * value * length);
        path.lineTo(dx, dy);
    }

    public ArrowHeadDrawer() {
        super(0);
    }
}
