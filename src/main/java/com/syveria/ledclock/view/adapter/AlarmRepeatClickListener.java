/*
 * Handles a tap on one weekday cell of the alarm repeat list. It flips that day's flag in the
 * adapter's shared weekSelections array and shows or clears the selected background to match. It
 * then passes the new state to the adapter's item listener, if one is set.
 */
package com.syveria.ledclock.view.adapter;

import android.view.View;

import com.syveria.maxledclock.R;

class AlarmRepeatClickListener implements View.OnClickListener {
    final int position;
    final AlarmRepeatAdapter.RepeatViewHolder holder;
    final AlarmRepeatAdapter adapter;

    AlarmRepeatClickListener(final AlarmRepeatAdapter adapter, final int position, final AlarmRepeatAdapter.RepeatViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // The flag lives in the adapter's array, so the listener below receives the value just
        // written here.
        this.adapter.weekSelections[this.position] = !this.adapter.weekSelections[this.position];
        if (this.adapter.weekSelections[this.position])
            this.holder.selectedText.setBackgroundResource(R.drawable.save);
        else {
            this.holder.selectedText.setBackground(null);
        }

        if (this.adapter.getItemClickListener() != null) {
            this.adapter.getItemClickListener().
                    onItemClick(this.holder, this.holder.selectedText, this.position, this.adapter.weekSelections[this.position]);
        }
    }
}
