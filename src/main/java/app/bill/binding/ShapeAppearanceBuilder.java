/*
 * Holds twelve mutable shape settings, four corner treatments, four corner sizes and four edge
 * treatments, and turns them into a Material ShapeAppearanceModel in one call. A caller creates
 * the builder and changes fields directly or through setAllCornerSizes. It then calls build, which
 * reads the current fields each time, so the builder can be changed and built again.
 */
package app.bill.binding;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Collects corner treatments, corner sizes and edge treatments for a ShapeAppearanceModel. The fields are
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
   * Defaults give every corner a base CornerTreatment with an absolute size of 0 and every edge a
   * base EdgeTreatment.
   */
  public ShapeAppearanceBuilder() {
    topLeftCorner = new CornerTreatment();
    topRightCorner = new CornerTreatment();
    bottomRightCorner = new CornerTreatment();
    bottomLeftCorner = new CornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0);
    topRightCornerSize = new AbsoluteCornerSize(0);
    bottomRightCornerSize = new AbsoluteCornerSize(0);
    bottomLeftCornerSize = new AbsoluteCornerSize(0);
    topEdge = new EdgeTreatment();
    rightEdge = new EdgeTreatment();
    bottomEdge = new EdgeTreatment();
    leftEdge = new EdgeTreatment();
  }

  /**
   * Replaces only the four sizes; for example 8f sets each corner to AbsoluteCornerSize(8), while
   * corner treatments and edges keep their current values.
   */
  public void setAllCornerSizes(float cornerSize) {
    topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
    topRightCornerSize = new AbsoluteCornerSize(cornerSize);
    bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
    bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
  }

  public ShapeAppearanceModel build() {
    // Casts run in chain order, so the first field holding the wrong type throws before the model
    // is built; one object assigned to several fields is passed to each matching setter.
    return ShapeAppearanceModel.builder()
        .setTopLeftCorner((CornerTreatment) topLeftCorner)
        .setTopRightCorner((CornerTreatment) topRightCorner)
        .setBottomRightCorner((CornerTreatment) bottomRightCorner)
        .setBottomLeftCorner((CornerTreatment) bottomLeftCorner)
        .setTopLeftCornerSize((CornerSize) topLeftCornerSize)
        .setTopRightCornerSize((CornerSize) topRightCornerSize)
        .setBottomRightCornerSize((CornerSize) bottomRightCornerSize)
        .setBottomLeftCornerSize((CornerSize) bottomLeftCornerSize)
        .setTopEdge((EdgeTreatment) topEdge)
        .setRightEdge((EdgeTreatment) rightEdge)
        .setBottomEdge((EdgeTreatment) bottomEdge)
        .setLeftEdge((EdgeTreatment) leftEdge)
        .build();
  }

  public static void checkTreatment(CornerTreatment treatment) {
    if (treatment instanceof RoundedCornerTreatment) {
      RoundedCornerTreatment cornerTreatment = (RoundedCornerTreatment) treatment;
    } else if (treatment instanceof CutCornerTreatment) {
      CutCornerTreatment edgeTreatment = (CutCornerTreatment) treatment;
    }
  }

  /**
   * Leaves all twelve fields null, unlike the no-argument constructor, and never reads its int
   * argument.
   */
  public ShapeAppearanceBuilder(int ignored) {}
}
