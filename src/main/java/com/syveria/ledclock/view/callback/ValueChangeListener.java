/*
 * Reports a change with both the old and new value of type T.
 */
package com.syveria.ledclock.view.callback;

public interface ValueChangeListener<T> {
    void onChanged(T oldValue, T newValue);
}
