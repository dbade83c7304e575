package app.vector;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import shapes.ShapeCache;

public class ArrowDrawableState extends Drawable.ConstantState {
  public float radius;

  public ColorStateList tint = null;
  public ColorStateList backgroundTint = null;
  public ColorStateList strokeTint = null;
  public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
  public Rect bounds = null;
  public RollDialog shapeState;
  public float scaleX = 1f;
  public float scaleY = 1f;
  /**
   * 0xFF is 255, fully opaque.
   */
  public int alpha = 0xFF;
  public float translateX = 0f;
  public float translateY = 0f;
  public int paddingLeft = 0;
  public int paddingTop = 0;
  public int paddingRight = 0;
  public int paddingBottom = 0;
  public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
  public ShapeCache shapeCache;

  public ArrowDrawableState(RollDialog shapeState) {
    this.shapeState = shapeState;
    shapeCache = null;
  }

  /**
   * Copies share color lists, shapeState and shapeCache by reference. Only bounds gets a new Rect,
   * so changing it in the copy leaves orig untouched; null bounds stays null.
   */
  public ArrowDrawableState(ArrowDrawableState orig) {

    shapeState = orig.shapeState;
    shapeCache = orig.shapeCache;
    radius = orig.radius;
    tint = orig.tint;
    backgroundTint = orig.backgroundTint;
    tintMode = orig.tintMode;
    strokeTint = orig.strokeTint;
    alpha = orig.alpha;
    scaleX = orig.scaleX;
    paddingRight = orig.paddingRight;
    paddingLeft = orig.paddingLeft;
    scaleY = orig.scaleY;
    translateX = orig.translateX;
    translateY = orig.translateY;
    paddingTop = orig.paddingTop;
    paddingBottom = orig.paddingBottom;
    paintStyle = orig.paintStyle;
    if (orig.bounds != null) {

      bounds = new Rect(orig.bounds);
    }
  }

  @Override
  public final int getChangingConfigurations() {

    // Reports no configuration changes.
    return 0;
  }

  @Override
  public Drawable newDrawable() {
    // The drawable is built on this state instance itself, not a copy, and is flagged mutated
    // before it is returned.
    ArrowDrawable arrowDrawable = new ArrowDrawable(this);
    arrowDrawable.mutated = true;

    return arrowDrawable;
  }
}
