/*
 * Leaves a strip of dividerSize pixels under each item, and paints the divider drawable, the paint
 * rectangle or both into a strip for each attached child. getItemOffsets reserves the space, and
 * onDraw picks from orientation whether lines go below or beside the children.
 */
package com.syveria.ledclock.view.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

  private Drawable divider;
  private int dividerSize;
  private int orientation;
  private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
  private Paint dividerPaint;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Replaces any offsets from super with a bottom inset only, whatever the orientation.
    outRect.set(0, 0, 0, dividerSize);
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    // An unset orientation is 0, which is HORIZONTAL, so lines below items are the default.
    if (orientation == DividerItemDecoration.VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Draw a line below each item
   */
  private void drawHorizontal(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

    // Only children currently attached get a divider, not every item in the adapter.
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Example: a child bottom of 200 with an 8 pixel bottom margin and size 2 fills rows 208 to
      // 210.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + dividerSize;
      if (null != divider) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
      if (null != dividerPaint) {
        c.drawRect(left, top, right, bottom, dividerPaint);
      }
    }
  }

  /**
   * Draw a line to the right of each item
   */
  private void drawVertical(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Vertical lines span the padded height, just past each child's right margin.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + dividerSize;
      if (null != divider) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
      if (null != dividerPaint) {
        c.drawRect(left, top, right, bottom, dividerPaint);
      }
    }
  }
}
