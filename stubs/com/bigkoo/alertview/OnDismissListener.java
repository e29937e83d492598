package com.bigkoo.alertview;

/**
 * Stand-in for the action-sheet library's dismiss listener (stubs/, see README).
 */
public interface OnDismissListener {
    void onDismiss(Object alertView);
}
