/*
 * Row tap callback, given the row's holder, the tapped view, its position and the item bound to
 * it.
 */
package com.syveria.ledclock.view.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder itemView, View v, int position, Object obj);
}
