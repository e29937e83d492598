/*
 * Draws an analogue clock as a face bitmap plus three white hand lines whose lengths follow the
 * measured size. setTime turns a 24-hour time into the three hand angles and a pm flag, then
 * redraws. getHour, getMin and getSecond recover the time from the hour angle and that flag. start
 * schedules tickTask every second on a java.util.Timer, and onDetachedFromWindow cancels it and
 * builds a fresh task. clockSize comes from onMeasure, which keeps the view square.
 */
package com.syveria.ledclock.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import com.syveria.maxledclock.R;

public class ClockView extends View {
    /**
     * This is the side of the square, set in onMeasure; onDraw takes each hand length as a
     * fraction of it.
     */
    private int clockSize;

    private int measuredSize;

    private Context context;

    private Paint paint;

    private Bitmap hourHandBitmap;

    private Bitmap minuteHandBitmap;

    private Bitmap secondHandBitmap;

    private Bitmap faceBitmap;

    private Timer timer;

    private TimerTask tickTask = new ClockTickTask(this);

    /**
     * Degrees clockwise from 12 o'clock. setTime writes them, and onDraw and getTimeTotalSecond
     * read them.
     */
    float hourAngle;

    float minuteAngle;

    float secondAngle;

    /**
     * Set when setTime gets 12:00 or later; hourAngle then covers only the hours past noon.
     */
    private boolean pm;

    private float totalSeconds;

    public ClockView(Context ctx) {
        super(ctx);
        this.context = ctx;
        initPaint();
    }

    public ClockView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        loadAttributes(ctx, attrs);
        initPaint();
    }

    public ClockView(Context ctx, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.context = ctx;
        loadAttributes(ctx, attrs);
        initPaint();
    }

    public ClockView(Context ctx, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ctx, attrs, defStyleAttr, defStyleRes);
        this.context = ctx;
        loadAttributes(ctx, attrs);
        initPaint();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables drop the alpha channel with RGB_565; others keep it with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void loadAttributes(Context ctx, @Nullable AttributeSet attrs) {
        final TypedArray a = ctx.obtainStyledAttributes(attrs,
                R.styleable.ClockView);
        // Indices 0-3 must match the attribute order in R.styleable.ClockView. The context-only
        // constructor loads none of them, so faceBitmap stays null and no face is drawn.
        faceBitmap = toBitmap(a.getDrawable(0));
        hourHandBitmap = toBitmap(a.getDrawable(1));
        minuteHandBitmap = toBitmap(a.getDrawable(2));
        secondHandBitmap = toBitmap(a.getDrawable(3));
        a.recycle();

    }

    /**
     * The centre dot and all three hands draw in white with this paint.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.WHITE);  // 设置颜色
        paint.setStyle(Style.STROKE);  // 设置描边
        paint.setStrokeWidth(0);
    }

    /**
     * Runs tickTask at once and then every 1000 ms on the Timer's own background thread. The null
     * check stops repeat calls from adding a second schedule until onDetachedFromWindow clears the
     * timer.
     */
    public void start() {
        if (null == timer) {
            timer = new Timer();
            timer.schedule(tickTask, 0, 1000L);
        }
    }

    public void setTime(int hour, int minute, int second) {
        // Each field is range-checked. Any value out of range shows a toast and leaves the
        // previous angles and pm as they were.
        if (hour < 24 && hour >= 0 && minute < 60 && minute >= 0
                && second < 60 && second >= 0) {
            // 设置时间
            float hours =0;
            if (hour >= 12) {
                // 12:00 以后
                pm = true;
                // Example 15:30:45: pm is set and hours becomes 15 + 0.5 + 0.0125 - 12 = 3.5125,
                // so hourAngle is 105.375, minuteAngle is (30 + 0.75) * 6 = 184.5 and secondAngle
                // is 270.
                hours = hour + minute * 1f / 60 + second * 1f / 3600 - 12;
            } else {
                pm = false;
                hours = hour + minute * 1f / 60 + second * 1f / 3600;
            }
            // The hour hand moves 30 degrees per hour, and the others 6 per minute or second. The
            // minute hand also creeps with the seconds, while the second hand moves in whole
            // steps.
            hourAngle = hours * 30;
            minuteAngle = (minute + second * 1f / 60) * 6;
            secondAngle = second * 6;
            invalidate();
        } else {
            Toast.makeText(getContext(), "Time Format is Invalid.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Each getter removes the larger units from the total and truncates with an int cast.
     */
    public int getHour(){
        return (int) (getTimeTotalSecond() / 3600f);
    }

    public int getMin(){
        return (int) ((getTimeTotalSecond() - getHour() *3600)/60f);
    }

    public int getSecond(){
        return (int)(getTimeTotalSecond() -getHour()*3600 - getMin()*60);
    }

    /**
     * Reverses setTime: 120 seconds per degree of the hour hand, plus 43200 when pm. For 105.375
     * degrees after noon that gives 55845, which the getters split into 15, 30 and 45.
     */
    public float getTimeTotalSecond(){
        if (pm){
            totalSeconds = hourAngle * 120f + 12*3600;
        }else{
            totalSeconds =  hourAngle*120;
        }
        return totalSeconds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        /**一个Rect 结构 就是 由四个整数值 (x1,y1,x2,y2)组成的数据结构  有两个点组成 矩形的表示
         * 其中 x1，y1 表示矩形的左上角坐标（x1，y1），
         *     x2，y2 表示矩形的右下角坐标（x2，y2）。
         */
        Rect dialBackgroundRect = new Rect(0,0,this.getWidth(),
                this.getWidth());
        // The whole face is scaled into the width × width square. This needs onMeasure to keep
        // the view square.
        if (faceBitmap != null) {
            canvas.drawBitmap(faceBitmap, null, dialBackgroundRect, paint);
        }
        paint.setStrokeWidth(5);
        canvas.drawPoint(getWidth() / 2, getHeight() / 2, paint);
        paint.setStrokeWidth(1);
        // The origin moves to the view centre, and each hand is a line from there straight up,
        // turned clockwise by its angle.
        canvas.translate(getWidth()/2,getHeight()/2);
        canvas.save();
        // 画秒针
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(2.0f);
        // 旋转钟表指针的角度
        canvas.rotate(secondAngle);
        // For clockSize 600 the second, minute and hour hands measure 280, 180 and 130 pixels.
        canvas.drawLine(0, 0, 0, -(clockSize/ 2 -20), paint);
        canvas.restore();

        canvas.save();
        // 画分针
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(6.0f);
        // 旋转钟表指针的角度
        canvas.rotate(minuteAngle);
        canvas.drawLine(0, 0, 0, -(clockSize / 3 -20), paint);
        canvas.restore();

        canvas.save();
        // 画时针
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(10.0f);
        // 旋转钟表指针的角度
        canvas.rotate(hourAngle);
        canvas.drawLine(0, 0, 0, -(clockSize / 4 -20), paint);
        canvas.restore();

    }

    /**
     * The ticking ends with the view; a later start() schedules a new task.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer cannot schedule again, and a TimerTask cannot be scheduled twice. So
        // the timer is set to null for start's check, and tickTask is rebuilt.
        if (null != timer) {
            timer.cancel();
            timer = null;
            tickTask = new ClockTickTask(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        int min;

        //EXACTLY表示精确定义了宽度，系统会将宽度设置为specSize，包括match_parent和具体的值
        if (widthMode == MeasureSpec.EXACTLY) {
            // EXACTLY sizes are taken as given; otherwise the size is the face bitmap plus
            // padding, capped by the spec size under AT_MOST.
            width = widthSize;
        } else {
            // Without a face only the padding counts.
            int plus = getPaddingLeft() + getPaddingRight() + (faceBitmap == null ? 0 : faceBitmap.getWidth());
            //AT_MOST表示wrap_content
            if (widthMode == MeasureSpec.AT_MOST) {
                // Like the height: the face size plus padding, at most widthSize.
                width = Math.min(plus, widthSize);
            } else {
                //什么都没给，系统会给一个刚好足够显示全部内容的最小尺寸
                width = plus;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            int plus = getPaddingTop() + getPaddingBottom() + (faceBitmap == null ? 0 : faceBitmap.getHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(plus, heightSize);
            } else {
                height = plus;
            }
        }

        // The smaller side sets both dimensions, so the view stays square. Storing it in clockSize
        // makes the hands scale with the view: width 600 and height 400 give 400.
        clockSize = min = Math.min(width, height);
        measuredSize = min;

        setMeasuredDimension(min, min);

    }
}
