/*
 * Shows a level slider as a gray track bitmap partly filled by a progress bitmap, and maps touches
 * to values in a caller-supplied level list. setLevelList sets the step width that onTouchEvent
 * and setCurrentLevel use to turn a list index into thumbOffset, the filled width. buildBitmap
 * composites that width on each draw. Listeners get the level during a drag and again when the
 * finger lifts.
 */
package com.syveria.ledclock.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.maxledclock.R;

import java.util.ArrayList;

public class SeekBarView extends View {

  private int maxIndex = 10;
  private int currentLevel = 0;
  private Bitmap trackBitmap;
  private Bitmap thumbBitmap;
  private int height;
  private int width;

  /**
   * Filled width in pixels, from 0 to the progress bitmap's width.
   */
  private float thumbOffset;

  private float stepWidth;

  public int getCurrentLevel() {
    return currentLevel;
  }

  private ArrayList<Integer> levelList;
  private OnLevelChangeListener listener;

  public ArrayList<Integer> getLevelList() {
    return levelList;
  }

  public SeekBarView(Context context) {
    super(context);
    loadBitmaps();
  }

  public SeekBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadBitmaps();
  }

  public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadBitmaps();
  }

  private Bitmap buildBitmap() {
    Paint paint = new Paint();
    Bitmap bitmap = Bitmap.createBitmap(trackBitmap.getWidth(), trackBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    Canvas canvas = new Canvas(bitmap);
    Matrix matrix = new Matrix();
    // Shifting the progress bitmap left by its width minus thumbOffset leaves only its first
    // thumbOffset pixels on the canvas.
    matrix.postTranslate(-thumbBitmap.getWidth() + thumbOffset, 0);
    canvas.drawBitmap(thumbBitmap, matrix, null);
    // DST_ATOP keeps the track's outline: progress pixels show where they lie, and the track fills
    // the rest.
    canvas.drawBitmap(trackBitmap, 0, 0, paint);
    return bitmap;
  }

  private void loadBitmaps() {
    trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_seekbar_gray);
    thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jindutiao);
    // The division is on integers before the float assignment, so a 305 pixel bitmap gives 30 per
    // step until setLevelList recomputes it.
    stepWidth = thumbBitmap.getWidth() / maxIndex;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawBitmap(buildBitmap(), new Matrix(), new Paint());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's specs and takes the track bitmap's size.
    height = trackBitmap.getHeight();
    width = trackBitmap.getWidth();
    setMeasuredDimension(width, height);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    float x = event.getX();

    // Example: with stepWidth 30, x 95 gives index 3 and an offset of 90; a small negative x
    // truncates to index 0.
    int deltaIndex = (int) (x / stepWidth * 1.0f);

    thumbOffset = deltaIndex * stepWidth;

    // 判断边界
    if (thumbOffset < stepWidth) {
      thumbOffset = 0;
    } else if (thumbOffset > thumbBitmap.getWidth()) {
      thumbOffset = thumbBitmap.getWidth();
    }

    if (levelList != null) {
      // The index is clamped so get stays within the list.
      if (deltaIndex < 0) {
        deltaIndex = 0;
      } else if (deltaIndex > maxIndex) {
        deltaIndex = maxIndex;
      }
      currentLevel = levelList.get(deltaIndex);
      if (listener != null) {
        listener.onLevelSelected(this, currentLevel);
      }
    }

    // onLevelSelected fires on every event while a list is set, and onLevelChanged only on
    // release; neither before a listener is set.
    if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
      listener.onLevelChanged(this, currentLevel);
    }

    postInvalidate();

    return true;
  }

  public void setCurrentLevel(int currentLevel) {
    this.currentLevel = currentLevel;

    if (levelList != null) {
      int index = levelList.indexOf(currentLevel);

      // The offset comes from the level's position in the list.
      thumbOffset = Math.abs(index * stepWidth);
    }

    invalidate();

  }

  public void setLevelList(ArrayList<Integer> levelList) {
    this.levelList = levelList;
    // The list must not be null; with 11 levels maxIndex is 10, so a 300 pixel bitmap gives 30 per
    // step.
    maxIndex = levelList.size() - 1;
    stepWidth = thumbBitmap.getWidth() / (maxIndex * 1.0f);
  }

  public void setOnSeekBarChangeListener(OnLevelChangeListener listener) {
    this.listener = listener;
  }

  public interface OnLevelChangeListener {
    void onLevelChanged(SeekBarView view, int level);

    void onLevelSelected(SeekBarView view, int level);
  }

}
