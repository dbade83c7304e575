package app.bill.binding;

import app.callback.FontCallback;

import app.vector.AbsoluteCornerSize;
import app.vector.ArrowHeadDrawer;
import app.vector.CornerSize;
import app.vector.CornerTreatment;
import app.vector.EdgeTreatment;
import app.vector.ShapeModel;

/**
 * Collects corner treatments, corner sizes and edge treatments for a ShapeModel. The fields are
 * Object, so build casts each back and throws ClassCastException on a wrong type.
 */
public final class ShapeAppearanceBuilder {

  public Object topLeftCornerSize;
  public Object topRightCornerSize;
  public Object bottomLeftCornerSize;
  public Object bottomRightCornerSize;

  public Object topLeftCorner;
  public Object topRightCorner;
  public Object bottomLeftCorner;
  public Object bottomRightCorner;

  public Object topEdge;
  public Object rightEdge;
  public Object bottomEdge;
  public Object leftEdge;

  /**
   * Defaults: every corner gets a plain treatment with size 0, and every edge gets a plain
   * treatment.
   */
  public ShapeAppearanceBuilder() {
    topLeftCorner = new app.vector.CornerTreatment();
    topRightCorner = new app.vector.CornerTreatment();
    bottomRightCorner = new app.vector.CornerTreatment();
    bottomLeftCorner = new app.vector.CornerTreatment();
    topLeftCornerSize = new app.vector.AbsoluteCornerSize(0);
    topRightCornerSize = new app.vector.AbsoluteCornerSize(0);
    bottomRightCornerSize = new app.vector.AbsoluteCornerSize(0);
    bottomLeftCornerSize = new app.vector.AbsoluteCornerSize(0);
    topEdge = new app.vector.EdgeTreatment(0);
    rightEdge = new app.vector.EdgeTreatment(0);
    bottomEdge = new app.vector.EdgeTreatment(0);
    leftEdge = new app.vector.EdgeTreatment(0);
  }

  /**
   * Replaces all four sizes and leaves the treatments unchanged. Example: 8f makes each corner
   * size 8.
   */
  public void setAllCornerSizes(float cornerSize) {
    topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    topRightCornerSize = new AbsoluteCornerSize(cornerSize);
    bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
    bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
  }

  /**
   * Each call creates a new model that shares this builder's current treatment and size objects.
   */
  public ShapeModel build() {
    ShapeModel model = new ShapeModel(0);
    // Corners are cast to FontCallback, so any corner treatment stored here must extend it.
    model.topLeftCorner = (FontCallback) topLeftCorner;
    model.topRightCorner = (FontCallback) topRightCorner;
    model.bottomRightCorner = (FontCallback) bottomRightCorner;
    model.bottomLeftCorner = (FontCallback) bottomLeftCorner;
    model.topLeftCornerSize = (CornerSize) topLeftCornerSize;
    model.topRightCornerSize = (CornerSize) topRightCornerSize;
    model.bottomRightCornerSize = (CornerSize) bottomRightCornerSize;
    model.bottomLeftCornerSize = (CornerSize) bottomLeftCornerSize;
    model.topEdge = (EdgeTreatment) topEdge;
    model.rightEdge = (EdgeTreatment) rightEdge;
    model.bottomEdge = (EdgeTreatment) bottomEdge;
    model.leftEdge = (EdgeTreatment) leftEdge;
    return model;
  }

  public static void checkTreatment(FontCallback  treatment) {
    if (treatment instanceof CornerTreatment) {
      CornerTreatment cornerTreatment = (CornerTreatment) treatment;
    } else if (treatment instanceof ArrowHeadDrawer) {
      ArrowHeadDrawer edgeTreatment = (ArrowHeadDrawer) treatment;
    }
  }

  /**
   * Sets nothing, so all fields stay null until assigned.
   */
  public ShapeAppearanceBuilder(int ignored) {}
}
