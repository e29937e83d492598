/*
 * Draws a hue wheel bitmap with a marker dot, and turns touches on the wheel's ring into an ARGB
 * color for a listener. The constructor converts three styled drawables into bitmaps. init then
 * takes the center, dot half-size and ring radii from the wheel and small-dot widths, so both must
 * be set before it runs. onTouchEvent measures the touch angle clockwise from the top, and
 * dispatchColor blends that fraction between the stops in colors. invalidate then leads onDraw to
 * redraw the dot, which updateDotPosition snaps to one of six fixed spots; setColor moves the dot
 * from an RGB value instead of a touch.
 */
package com.syveria.ledclock.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.syveria.maxledclock.R;

/**
 * A wheel to pick a hue color.
 */
public class ColorsPicker extends View {
  /**
   * Stops sit one sixth of a turn apart, clockwise from the top; red appears at both ends so the
   * blend wraps from magenta back to red.
   */
  private int[] colors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
      0xFFFF00FF, 0xFFFF0000};
  /**
   * Half the width of the current dot bitmap: the small one at rest, the bigger one while pressed.
   */
  private int dotHalfSize;
  private Bitmap colorBitmap, smallBitmap, biggerBitmap;
  private Paint wheelPaint, dotPaint;
  /**
   * Last touch or hue point, relative to the wheel center, with y growing downward as on screen.
   */
  private double pointerX, pointerY;
  private float dotDrawX, dotDrawY;
  /**
   * Distance from the center to the dot's center, kept one dot half-size inside the wheel edge so
   * the dot is not clipped.
   */
  private int radius;
  private int center;
  private int innerRadius;
  private float hueAngle = 0f;
  /**
   * -PI/2 points straight up on screen, so angles measured from it start at the top and grow
   * clockwise.
   */
  private double startAngle;
  private long lastMoveTime;
  private boolean needsPositionUpdate = true;
  private boolean pressed = false;
  private OnColorChangedListener mListener;

  public ColorsPicker(Context context) {
    this(context, null);
  }

  public ColorsPicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorsPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Index 0 is taken as the pressed dot, 1 as the wheel and 2 as the resting dot.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.colorsPicker);
    biggerBitmap = drawableToBitmap(array.getDrawable(0));
    colorBitmap = drawableToBitmap(array.getDrawable(1));
    smallBitmap = drawableToBitmap(array.getDrawable(2));
    array.recycle();
    init();
  }

  /**
   * Linear step from min toward max; with 255, 0 and 0.5, Math.round(-127.5) gives -127, so the
   * result is 128.
   */
  private int interpolate(int min, int max, float dot) {
    return min + Math.round((max - min) * dot);
  }

  private Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable == null) {
      return null;
    }
    int width = drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight();
    // Opaque drawables get RGB_565, which has no alpha, and others get ARGB_8888; the intrinsic
    // size must be positive or createBitmap throws.
    Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :
        Bitmap.Config.RGB_565;
    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  private void init() {
    center = colorBitmap.getWidth() / 2;
    dotHalfSize = smallBitmap.getWidth() / 2;
    radius = center - dotHalfSize;
    // Touches closer to the center than two thirds of the half-width fall in the hole and are
    // ignored.
    innerRadius = center * 2 / 3;
    wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    startAngle = -Math.PI / 2;
  }

  private void updateDotPosition(double mappedx, double mappedy) {
    // atan2 gives degrees from -180 to 180; because y grows downward, -90 is the top of the wheel
    // and positive angles lie below the center.
    double angle = (Math.atan2(mappedy, mappedx)) * 180.0 / Math.PI;
    // snap the dot to one of six fixed positions on the wheel
    if (angle > -120.1 && angle < -60.1)
      angle = -90.0;
    else if (angle >= -60.1 && angle < 0.1)
      angle = -30.0;
    else if (angle > 0 && angle < 60.1)
      angle = 30.0;
    else if (angle > 60 && angle < 120.1)
      angle = 90.0;
    else if (angle > 120 && angle < 180.1)
      angle = 150.0;
    else if (angle > -180 && angle < 120)
      angle = -150.0;
    // For a touch at 45 degrees the dot lands at 30 degrees, one radius from the center.
    angle = (angle * Math.PI / 180.0);
    mappedx = ((Math.cos(angle) * radius));
    mappedy = ((Math.sin(angle) * radius));
    // Subtracting the half-size turns the dot's center into the top-left corner drawBitmap needs,
    // still relative to the translated center.
    dotDrawX = (float) (mappedx - dotHalfSize);
    dotDrawY = (float) (mappedy - dotHalfSize);
  }

  /**
   * dotsPos is the fraction clockwise from the top. For example, 0.25 gives position 1.5, so i = 1
   * and p = 0.5, blending yellow and green into r 128, g 255, b 0. The early returns, with red
   * as at both ends of the stops, keep i + 1 inside the array.
   */
  private void dispatchColor(int[] colors, float dotsPos, boolean isTouchFinished, float mappedAngle) {
    if (dotsPos <= 0) {
      if (mListener != null) {
        mListener.onColorChanged(255, 255, 0, 0, isTouchFinished, mappedAngle);
      }
      return;
    } else if (dotsPos >= 1) {
      if (mListener != null) {
        mListener.onColorChanged(255, 255, 0, 0, isTouchFinished, mappedAngle);
      }
      return;
    }
    float position = dotsPos * (colors.length - 1);
    int i = (int) position;
    float p = position - (float) i;
    int c0 = colors[i];
    int c1 = colors[i + 1];
    int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
    int r = interpolate(Color.red(c0), Color.red(c1), p);
    int g = interpolate(Color.green(c0), Color.green(c1), p);
    int b = interpolate(Color.blue(c0), Color.blue(c1), p);
    if (mListener != null) {
      mListener.onColorChanged(a, r, g, b, isTouchFinished, mappedAngle);
    }
  }

  private boolean isInsideRing(double x, double y, float outerRadius, float innerRadius) {
    double normal = x * x + y * y;
    // The PI factors cancel, so this is a squared-distance test for lying strictly between
    // innerRadius and outerRadius.
    if (normal * Math.PI < outerRadius * Math.PI * outerRadius
        && normal * Math.PI > innerRadius * Math.PI * innerRadius)
      return x != 0.0 || y != 0.0;
    return false;
  }

  private boolean isPickerDotVisible() {
    return isPickerDotVisible;
  }

  private void setXY(float angle) {
    // The angle is in degrees from the positive x axis; positive values go clockwise on screen.
    this.pointerY = (float) (radius * Math.sin(Math.toRadians(angle)));
    this.pointerX = (float) (radius * Math.cos(Math.toRadians(angle)));
  }

  public void setColor(int r, int g, int b) {
    // onDraw reads this flag to rebuild the pointer from hueAngle on its next pass.
    needsPositionUpdate = true;
    float[] hsv = new float[3];
    Color.colorToHSV(Color.rgb(r, g, b), hsv);
    // Hue 0 (red) becomes -90, the top, and hue 120 (green) becomes 30, where a touch would pick
    // that color.
    hueAngle = -1f * (90f - hsv[0]);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Later drawing uses coordinates relative to the wheel center, which comes from the bitmap's
    // size, not the measured size.
    canvas.translate(center, center);
    canvas.drawBitmap(colorBitmap, -center, -center, wheelPaint);
    if (!isEnabled()) {
      return;
    }
    // Only the first draw and draws after setColor rebuild the pointer; the initial hueAngle of 0
    // snaps to the -30 degree spot.
    if (needsPositionUpdate) {
      needsPositionUpdate = false;
      setXY(hueAngle);
    }

    updateDotPosition(pointerX, pointerY);

    if (!isPickerDotVisible()) {
      return;
    }
    canvas.drawBitmap(pressed ? biggerBitmap : smallBitmap, dotDrawX, dotDrawY, dotPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int width;

    //Measure Width
    if (widthMode == MeasureSpec.EXACTLY) {
      //Must be this size
      width = widthSize;
    } else {
      // Under AT_MOST, as for the height, the smaller of desired and allowed.
      int desiredWidth = getPaddingLeft() + getPaddingRight() + colorBitmap.getWidth();
      // Example: a 400 pixel wheel with no padding under AT_MOST 300 measures 300 wide.
      if (widthMode == MeasureSpec.AT_MOST) {
        width = desiredWidth;
        width = Math.min(width, widthSize);
      } else {
        //Be whatever you want
        width = desiredWidth;
      }
    }

    //Measure Height
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int height;
    if (heightMode == MeasureSpec.EXACTLY) {
      //Must be this size
      height = heightSize;
    } else {
      int desiredHeight = getPaddingTop() + getPaddingBottom() + colorBitmap.getHeight();
      if (heightMode == MeasureSpec.AT_MOST) {
        //Can't be bigger than...
        height = Math.min(desiredHeight, heightSize);
      } else {
        //Be whatever you want
        height = desiredHeight;
      }
    }

    // Must be a square
    int min = Math.min(width, height);
    setMeasuredDimension(min, min);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    double x = event.getX() - center;
    double y = event.getY() - center;
    // The ring runs from two thirds of the wheel bitmap's half-width out to the full half-width.
    boolean inside = isInsideRing(x, y, center, innerRadius);
    double angle = Math.atan2(y, x);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (inside) {
          pointerX = x;
          pointerY = y;
          pressed = true;
          // The bigger dot shrinks the radius so it still fits inside the wheel edge, and
          // resetting lastMoveTime drops moves in the next 40 ms.
          dotHalfSize = biggerBitmap.getWidth() / 2;
          radius = center - dotHalfSize;
          lastMoveTime = System.currentTimeMillis();

          setPickerDotVisible(true);
        }

        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // A lift anywhere, or a gesture taken over by a parent, leaves the dot at rest.
        pressed = false;
        dotHalfSize = smallBitmap.getWidth() / 2;
        radius = center - dotHalfSize;
        invalidate();

        // Only a lift inside the ring reports a color, flagged as finished; a cancel never does.
        if (inside && event.getAction() == MotionEvent.ACTION_UP) {
          pointerX = x;
          pointerY = y;

          // Adding PI/2 turns atan2's -PI to PI into -PI/2 to 3PI/2, so ratio runs from -0.25 to
          // 0.75 and the wrap brings it into 0 to 1. A touch on the upper-left diagonal gives
          // -0.125, then 0.875, while the listener gets the unwrapped angle.
          float mappedAngle = (float) (angle - startAngle);
          float ratio = (float) (mappedAngle / (2 * Math.PI));
          if (ratio < 0) {
            ratio++;
          }
          dispatchColor(colors, ratio, true, mappedAngle);
        }

        break;
      case MotionEvent.ACTION_MOVE:
        // throttle move events to one every 40 ms
        if (!inside || System.currentTimeMillis() < lastMoveTime + 40) {
          break;
        }
        pointerX = x;
        pointerY = y;
        lastMoveTime = System.currentTimeMillis();

        float mappedAngle = (float) (angle - startAngle);
        float ratio = (float) (mappedAngle / (2 * Math.PI));
        if (ratio < 0) {
          ratio++;
        }

        invalidate();
        dispatchColor(colors, ratio, false, mappedAngle);

        break;
    }
    // Every event is consumed while enabled, even a down outside the ring, so later moves of that
    // gesture still arrive here.
    return true;
  }

  /**
   * 当处于滑动时放大的图片
   *
   * @param drawable
   */
  public void setBitmap_bigger(@NonNull Drawable drawable) {
    biggerBitmap = drawableToBitmap(drawable);
    invalidate();
  }

  /**
   * 图片
   *
   * @param drawable
   */
  public void setBitmap_color(@NonNull Drawable drawable) {
    colorBitmap = drawableToBitmap(drawable);
    // The geometry follows the wheel's size.
    init();
    requestLayout();
    invalidate();
  }

  /**
   * 当处于非滑动时的图片
   *
   * @param drawable
   */
  public void setBitmap_small(@NonNull Drawable drawable) {
    // dotHalfSize and radius take the new width only at the next lift or init.
    smallBitmap = drawableToBitmap(drawable);
    invalidate();
  }

  public void setOnColorChangedListener(OnColorChangedListener listener) {
    this.mListener = listener;
  }

  /**
   * 是否显示滑动点
   *
   * @param visible
   */
  public void setPickerDotVisible(boolean visible) {
    this.isPickerDotVisible = visible;
    invalidate();
  }

  /**
   * 颜色值改变监听
   */
  public interface OnColorChangedListener {
    /**
     * arc is the angle in radians from the top, clockwise, before wrapping, so it can be negative.
     */
    void onColorChanged(int a, int r, int g, int b, boolean isTouchFinished, float arc);
  }

  /**
   * Starts true, and a down inside the ring sets it true again, so setPickerDotVisible(false)
   * hides the dot only until the next such press.
   */
  private boolean isPickerDotVisible = true;
}
