package app.timepicker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.a_2;

import app.core.ArrangeChildrenRunnable;

import in.vineetsirohi.htmlreader.R;

import java.util.WeakHashMap;

import shape.FractionCornerSize;
import shape.ShapeModel;
import shape.ShapedDrawable;

import styleable.Styleables;

import viewcompat.ViewSupport;

/**
 * This class arranges Views around a circle.
 * <p>
 * Use the addView() in your program to add Views which will be arranged in the circle
 * in the order they are added.
 */
public abstract class RadialViewGroup extends ConstraintLayout {
  /**
   * Background drawable for this view group. This will be set as the background for the view group.
   */
  public ShapedDrawable backgroundDrawable;
  /** A Runnable which arranges the children once the existing layout pass has completed */
  @NonNull public final Runnable arrangeRunnable;
  /** Radius in pixels */
  public int radius;

  public RadialViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Inflates the center layout first; arrangeChildren later finds it by circle_center.
    LayoutInflater.from(context).inflate(R.layout.material_radial_view_group, this);
    backgroundDrawable = new ShapedDrawable();
    // All four corners get the same 0.5 fraction corner size.
    FractionCornerSize cornerTreatment = new FractionCornerSize(0.5f);
    ShapeModel shapeAppearanceModel = backgroundDrawable.drawableState.shapeModel;
    ShapeModel.Builder builder =
        new ShapeModel.Builder(shapeAppearanceModel);
    builder.topLeftCorner = cornerTreatment;
    builder.topRightCorner = cornerTreatment;
    builder.bottomRightCorner = cornerTreatment;
    builder.bottomLeftCorner = cornerTreatment;
    backgroundDrawable.drawableState.shapeModel = builder.build();
    // The shape model was replaced in the drawable state, so the drawable must be invalidated to
    // draw the new shape.
    backgroundDrawable.invalidateSelf();
    backgroundDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
    WeakHashMap viewMap = ViewSupport.viewMap;
    setBackground(backgroundDrawable);

    TypedArray a =
        context.obtainStyledAttributes(
            attrs, Styleables.RADIAL_VIEW_GROUP,
            defStyleAttr,
            0);
    // Radius comes from styleable index 0 and is 0 pixels when the attribute is unset.
    radius = a.getDimensionPixelSize(0, 0);
    arrangeRunnable = new ArrangeChildrenRunnable(this);
    // Recycled once read; the array must not be used after this.
    a.recycle();
  }

  /**
   * The children of this view will be arranged (in a circle) in the order they are added.
   */
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);

    // Children need an ID to be constrained; children that already have one keep it.
    if (child.getId() == View.NO_ID) {
      // Give the child an ID so that it can be constrained.
      WeakHashMap viewMap = ViewSupport.viewMap;
      child.setId(View.generateViewId());
    }
    // Removing before posting collapses several adds in one frame into a single arrange pass. With
    // no handler, because the view is not attached, nothing is queued; onFinishInflate arranges
    // inflated children.
    Handler handler = getHandler();
    if (handler != null) {
      handler.removeCallbacks(arrangeRunnable);
      handler.post(arrangeRunnable);
    }
  }

  /**
   * Places the children around the center with elements arranged equally around a circle
   */
  public void arrangeChildren() {
    int childCount = getChildCount();
    float degrees = 0;
    int skipped = 1;
    // Children tagged "skip" (and the center, counted up front) take no place on the circle.
    for (int i = 0; i < childCount; i++) {
      if ("skip".equals(getChildAt(i).getTag())) {
        skipped++;
      }
    }
    a_2 constraintSet = new a_2();
    constraintSet.b(this);
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      if (child.getId() == R.id.circle_center || "skip".equals(child.getTag())) {
        continue;
      }
      int id = child.getId();
      if (!constraintSet.c.containsKey(id)) {
        constraintSet.c.put(id, new a_2.a_3());
      }
      a_2.b_2 layout = ((a_2.a_3) constraintSet.c.get(id)).d;
      layout.x = R.id.circle_center;
      layout.y = radius;
      layout.z = degrees;
      // Each placed child takes an equal share of the circle. Example: 6 children, one being the
      // center, none tagged: 360 / (6 - 1) = 72, giving angles 0, 72, 144, 216, 288.
      degrees += (360.0f / (childCount - skipped));
    }
    constraintSet.a(this, true);
    // Clears any stored set after the new one is applied; requestLayout then lays the children out
    // at their new positions.
    setConstraintSet(null);
    requestLayout();
  }

  /**
   * When a view is removed its position in the view group needs recalculation, So call the Runnable
   */
  @Override
  public void onViewRemoved(View view) {
    super.onViewRemoved(view);

    // Removal changes the spacing, so the same single arrange pass is queued as for addView.
    Handler handler = getHandler();
    if (handler != null) {
      handler.removeCallbacks(arrangeRunnable);
      handler.post(arrangeRunnable);
    }
  }

  /**
   * Arranges the inflated children.
   */
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    arrangeChildren();
  }

  @Override
  public void setBackgroundColor(int color) {
    // Recolors the fill of the shaped drawable rather than replacing the background, which would
    // lose the rounded shape.
    backgroundDrawable.setFillColor(ColorStateList.valueOf(color));
  }
}
