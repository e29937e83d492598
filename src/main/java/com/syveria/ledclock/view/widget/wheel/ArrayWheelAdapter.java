/*
 * Serves an array to WheelView as item count, text and colour. Colour is green only where the
 * index equals the highlighted index fixed at construction, so moving the highlight means building
 * a new adapter.
 */
package com.syveria.ledclock.view.widget.wheel;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.syveria.maxledclock.R;

/**
 * The items of a wheel, one highlighted (the selected value) in its own colour.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    private final int highlighted;

    public ArrayWheelAdapter(Context context, T[] items, int highlighted) {
        this.context = context;
        this.items = items;
        this.highlighted = highlighted;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        // The index must lie within the array; a null item prints as "null".
        return String.valueOf(items[index]);
    }

    public int getTextColor(int index) {
        // A highlighted index that matches no item, such as -1, leaves every item gray.
        return ContextCompat.getColor(context, index == highlighted ? R.color.txt_green : R.color.txt_gray);
    }
}
