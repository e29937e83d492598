/*
 * Draws an analogue clock face: an optional face bitmap scaled into a square, 360 tick lines, the
 * numerals 1 to 12, and three hand lines rotated by hourAngle, minuteAngle and secondAngle. The
 * angles are package-visible fields with no setter in this class. getHour, getMin and getSecond
 * read the time back from hourAngle and the pm flag alone. onMeasure keeps the view square, and
 * onDraw depends on that when it scales the face and places ticks and numerals by the width.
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

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import com.syveria.maxledclock.R;

public class ClockRotateView extends View {

    private Context context;

    private Paint paint;

    private int color = Color.BLACK;

    private Bitmap hourHandBitmap;

    private Bitmap minuteHandBitmap;

    private Bitmap secondHandBitmap;

    private Bitmap background;


    private Timer timer = new Timer();

    private TimerTask tickTask = new RotateTickTask(this);

    /**
     * Degrees clockwise from 12 o'clock, as passed to canvas.rotate; one degree of the hour hand
     * stands for 120 seconds.
     */
    float hourAngle;

    float minuteAngle;

    float secondAngle;

    private boolean pm; // 是否是下午12点以后的时间

    private float totalSeconds; // 总秒数

    public ClockRotateView(Context ctx) {
        super(ctx);
        this.context = ctx;
        initPaint();
    }

    public ClockRotateView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        this.context = ctx;
        loadAttributes(ctx, attrs);
        initPaint();
    }

    public ClockRotateView(Context ctx, @Nullable AttributeSet attrs,
                           int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.context = ctx;
        loadAttributes(ctx, attrs);
        initPaint();
    }

    /**
     * 转换为Bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        // A missing attribute drawable gives a null bitmap, which onMeasure and onDraw treat as no
        // face.
        if (drawable == null) {
            return null;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables need no alpha channel, so they take the 16-bit RGB_565 config; anything
        // else keeps alpha with ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // The bitmap takes the drawable's intrinsic size, and createBitmap rejects a size that is
        // not positive, such as the -1 a drawable reports when it has no intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(color);  // 设置颜色
        paint.setStyle(Paint.Style.STROKE);  // 设置描边
        // Width 0 draws hairlines; onDraw sets its own width before each stroke it makes.
        paint.setStrokeWidth(0);
    }

    /**
     * 加载相应属性 布局文件中自定义的属性
     */
    private void loadAttributes(Context ctx, @Nullable AttributeSet attrs) {
        // Indices 0-3 follow the attribute order in R.styleable.ClockView: face, hour, minute,
        // second. Only the constructors that take attrs load these. The context-only one leaves
        // background null, and no face is drawn.
        final TypedArray a = ctx.obtainStyledAttributes(attrs,
                R.styleable.ClockView);
        background = toBitmap(a.getDrawable(0));
        hourHandBitmap = toBitmap(a.getDrawable(1));
        minuteHandBitmap = toBitmap(a.getDrawable(2));
        secondHandBitmap = toBitmap(a.getDrawable(3));
        a.recycle();

    }


    /**
     * Expects the origin at the dial centre. It rotates to the numeral's angle, moves getWidth()/3
     * - 50 towards it, and rotates back so the text stays upright. It then draws the text centred
     * on that point using its measured bounds and undoes the moves in reverse, so the canvas ends
     * where it began. In a 600-pixel view the numerals sit 150 pixels from the centre.
     */
    private void drawRotatedText(Canvas canvas,int degrees,String text,Paint paint){
        Rect rect=new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        canvas.rotate(degrees);
        canvas.translate(0, 50-getWidth() / 3);
        canvas.rotate(-degrees);
        canvas.drawText(text, -rect.width()/2, rect.height()/2, paint);
        canvas.rotate(degrees);
        canvas.translate(0,getWidth() / 3-50);
        canvas.rotate(-degrees);

    }


    /**
     * Each getter removes the larger units from the total seconds and truncates with an int cast.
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
     * The hour hand turns 30 degrees per 3600 seconds, so degrees times 120 gives the seconds into
     * the 12-hour half, and pm adds 43200. For example, 45 degrees without pm is 5400 seconds,
     * which is 1:30:00. The value is also kept in totalSeconds.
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
        // The whole face bitmap is scaled into the width × width square. This relies on
        // onMeasure keeping the view square.
        if (background != null) {
            canvas.drawBitmap(background, null, dialBackgroundRect, paint);
        }

        paint.setStrokeWidth(5);
        // The centre dot is drawn in view coordinates, before the origin moves to the centre.
        canvas.drawPoint(getWidth() / 2, getHeight() / 2, paint);
        paint.setStrokeWidth(1);
        canvas.translate(getWidth()/2,getHeight()/2);


        // One line per degree runs along the x axis from an inner radius out to getWidth()/3. It
        // is 25 pixels long every 30 degrees, 14 every 6 and 9 otherwise. After 360 one-degree
        // turns the canvas is back at its starting angle.
        for (int i =0;i<360;i++){
            canvas.drawLine(i%30 == 0 ?getWidth() / 3 - 25:i%6== 0?getWidth() / 3 - 14:getWidth() / 3 - 9,0,getWidth() / 3,0,paint);
            canvas.rotate(1);
        }
        canvas.save();
        paint.setTextSize(25);
        // Numerals are filled text; the second hand switches the style back to STROKE.
        paint.setStyle(Paint.Style.FILL);
        for (int i=0;i<12;i++){
            // Angle 0 points to the top, so slot 0 is labelled 12 and slot i sits i*30 degrees
            // clockwise from it.
            if (i==0){
                drawRotatedText(canvas,i*30,"12",paint);
            } else{
                drawRotatedText(canvas,i*30,""+i,paint);
            }

        }


        canvas.restore();

        canvas.save();
        // 画秒针
        paint.setColor(Color.RED);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(2.0f);
        // 旋转钟表指针的角度
        canvas.rotate(secondAngle);
        // Each hand runs from the centre straight up before rotation. The lengths here are fixed
        // pixels (190, 130 and 90) and do not scale with the view.
        canvas.drawLine(0, 0, 0, -190.0f, paint);
        canvas.restore();

        canvas.save();
        // 画分针
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth(4.0f);
        // 旋转钟表指针的角度
        canvas.rotate(minuteAngle);
        canvas.drawLine(0, 0, 0, -130.0f, paint);
        canvas.restore();

        canvas.save();
        // 画时针
        paint.setStyle(Style.STROKE);
        // The hour hand sets no colour, so it stays black from the minute hand.
        paint.setStrokeWidth(7.0f);
        // 旋转钟表指针的角度
        canvas.rotate(hourAngle);
        canvas.drawLine(0, 0, 0, -90.0f, paint);
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY sizes are taken as given. Otherwise the size is the face bitmap plus padding,
        // capped by the spec size under AT_MOST. Example: width EXACTLY 600 and height AT_MOST
        // 800, with a 400-pixel face and no padding, give 600 and 400.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        int min;

        //EXACTLY表示精确定义了宽度，系统会将宽度设置为specSize，包括match_parent和具体的值
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Without a face only the padding counts.
            int plus = getPaddingLeft() + getPaddingRight() + (background == null ? 0 : background.getWidth());
            //AT_MOST表示wrap_content
            if (widthMode == MeasureSpec.AT_MOST) {
                // Like the height branch: the face size plus padding, at most widthSize.
                width = Math.min(plus, widthSize);
            } else {
                //什么都没给，系统会给一个刚好足够显示全部内容的最小尺寸
                width = plus;
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            int plus = getPaddingTop() + getPaddingBottom() + (background == null ? 0 : background.getHeight());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(plus, heightSize);
            } else {
                height = plus;
            }
        }

        // The smaller side sets both dimensions, so the example above measures 400 by 400.
        min = Math.min(width, height);

        setMeasuredDimension(min, min);

    }


}
