package com.bigkoo.alertview;

/**
 * Stand-in for the action-sheet library's dismiss listener (stubs/, see README).
 */
public interface g {
    void a(Object alertView);
}
