/*
 * Draws an ArrayWheelAdapter's items as text rows centred on currentItem and turns vertical drags
 * into index steps through setCurrentItem. setCurrentItem is the one place change listeners are
 * notified. Touch down and up or cancel bracket a drag with scroll start and end callbacks.
 * scrollOffset holds the drag left over below one row and shifts the drawn rows by it. Row height
 * is twice the text size, so measuring, drawing and drag stepping all follow from the 18sp size
 * set in the constructor.
 */
package com.syveria.ledclock.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syveria.ledclock.view.widget.wheel.ArrayWheelAdapter;
import com.syveria.ledclock.view.widget.wheel.OnWheelChangeListener;
import com.syveria.ledclock.view.widget.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current one in the middle, its neighbours above and below.
 * Dragging moves one item for each item height dragged; cyclic wheels wrap around.
 */
public class WheelView extends View {

    /**
     * Five rows fit in the measured height, but onDraw paints rows -3 to 3 so a row partly shifted
     * in by scrollOffset still shows.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangeListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Null until setViewAdapter; setCurrentItem and onDraw treat null like an adapter with no
     * items.
     */
    private ArrayWheelAdapter<?> adapter;
    private boolean cyclic;
    /**
     * setViewAdapter does not change this value, so it is not checked against a new adapter's
     * size.
     */
    private int currentItem;
    private float lastY;
    /**
     * Pixels dragged but not yet turned into whole item steps, positive when dragged down; it is
     * cleared when the finger lifts, so a part-row drag snaps back.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled pixels, so the text follows the user's font scale; at scaledDensity 2 this is 36
        // px.
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // A modulo that also wraps negatives: with 10 items, -1 gives (-1 % 10 + 10) % 10 = 9,
            // and 12 gives 2.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners get a copy of the list, so one that adds a listener during onChanged does
            // not break the loop.
            for (OnWheelChangeListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    /**
     * Same as setCurrentItem; the animated flag does not change what either method does.
     */
    public void scrollToItem(int index, boolean animated) {
        setCurrentItem(index, animated);
    }

    public void addChangingListener(OnWheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float itemHeight() {
        // 36 px text gives 72 px rows.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows, 360 px with 72 px rows, and lets resolveSize fit that to the
        // parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // ascent is negative, so subtracting half of descent + ascent lowers the baseline until
        // the glyphs' middle meets the view's middle.
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2 + scrollOffset;
        for (int row = -VISIBLE_ITEMS / 2 - 1; row <= VISIBLE_ITEMS / 2 + 1; row++) {
            int index = currentItem + row;
            // On a plain wheel rows past either end are skipped, leaving blank space above the
            // first item and below the last.
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = (index % count + count) % count;
            }
            paint.setColor(adapter.getTextColor(index));
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, baseline + row * itemHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Returning true claims the gesture, so the MOVE and UP events come to this view.
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollStart(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Offsets add up over move events: a 100 px drag down with 72 px rows steps once
                // to the item above and keeps 28 px.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the items above into the middle.
                while (Math.abs(scrollOffset) >= itemHeight()) {
                    int step = scrollOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step);
                    // At the end of a non-cyclic wheel the index does not move, so the offset is
                    // dropped and the loop stops.
                    if (before == currentItem) {
                        scrollOffset = 0;
                        break;
                    }
                    // Takes one row height off in the direction used: 100 with step -1 becomes 28.
                    scrollOffset += step * itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                // Scroll end fires after the snap-back and after any change callbacks the drag
                // caused.
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollEnd(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
