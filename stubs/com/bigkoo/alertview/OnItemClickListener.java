package com.bigkoo.alertview;

/**
 * Stand-in for the action-sheet library's item listener (stubs/, see README): position -1 is
 * cancel, then the destructive items and the others in order.
 */
public interface OnItemClickListener {
    void onItemClick(Object alertView, int position);
}
