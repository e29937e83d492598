/*
 * Runnable that redraws the clock view of the fragment held by a TimeTickReceiver.
 */
package com.syveria.ledclock.view.fragment;

class ClockTab2K03UpdateRunnable implements Runnable {
    final ClockTab2K03Fragment.TimeTickReceiver wrapper;

    ClockTab2K03UpdateRunnable(ClockTab2K03Fragment.TimeTickReceiver wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // wrapper.fragment is read when the task runs, not when it is built.
        wrapper.fragment.updateClockView();
    }
}
