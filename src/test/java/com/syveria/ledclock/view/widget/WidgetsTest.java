/*
 * Draws the custom widgets into bitmaps under Robolectric's native graphics, so pixel colours are
 * real, and checks the clock faces and the level bar. The draw helper measures, lays out and
 * renders a view at a fixed square size; the tests then read pixels or the level left by a touch.
 */
package com.syveria.ledclock.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.maxledclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Measures the view as wrap_content within size × size, lays it out at that size and draws it. */
    private static Bitmap draw(View view, int size) {
        // AT_MOST lets the view choose a wrap_content size, but layout then forces size × size so
        // the view fills the bitmap.
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void clockFacesAreScaledToTheViewAndClocksWithoutAFaceStillDraw() {
        ClockView clock = new ClockView(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.face, "@drawable/clock_face").build());
        // Half the face's size: its left edge, at mid-height, still shows the face.
        assertNotEquals(Color.TRANSPARENT, draw(clock, 100).getPixel(3, 50));

        // Views without a face attribute only have to draw without throwing.
        draw(new ClockView(context), 100);
        draw(new ClockRotateView(context), 100);
    }

    @Test
    public void seekBarShowsItsLevelAndTakesATouchBeforeItHasAListener() {
        SeekBarView bar = new SeekBarView(context);
        ArrayList<Integer> levels = new ArrayList<>();
        for (int level = 0; level <= 10; level++) {
            levels.add(level);
        }
        bar.setLevelList(levels);
        bar.setCurrentLevel(5);
        Bitmap drawn = draw(bar, 200);
        // With level 5 of 0–10, points a quarter and three quarters across the top rows must
        // differ, showing the filled and unfilled parts.
        assertNotEquals(drawn.getPixel(50, 4), drawn.getPixel(150, 4));

        long now = SystemClock.uptimeMillis();
        // An up event alone, with no listener set, still moves the level: x 150 on the 200 px bar
        // lands on 7.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 4, 0));
        assertEquals(7, bar.getCurrentLevel());
    }
}
