/*
 * Compares an old and a new device snapshot when run and tells the manager's listeners about the
 * change. The scan listener hears every change. The timer and device listeners hear it only when
 * the manager's comparisons find a difference. The alarm lists are then compared with one of two
 * manager methods, chosen by the new model's productId, before the alarm listener receives both
 * lists.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;

import java.util.List;

class DeviceChangeRunnable implements Runnable {

    DeviceChangeRunnable(LedClockAdvertiser manager, DeviceModel oldDevice, DeviceModel newDevice) {
        this.manager = manager;
        oldModel = oldDevice;
        this.newModel = newDevice;
    }

    public void run() {
        // If either snapshot is null, no listener is called at all.
        if (oldModel != null && newModel != null) {
            if (manager.scanListener != null)
                manager.scanListener.onChanged(oldModel, newModel);
            // The timer and device listeners are called only when isSameTimer or isEquals
            // returns false for the pair. The scan listener is always called.
            if (manager.timerListener != null && !manager.isSameTimer(oldModel, newModel))
                manager.timerListener.onChanged(oldModel, newModel);
            if (manager.deviceListener != null && !oldModel.isEquals(newModel))
                manager.deviceListener.onChanged(oldModel, newModel);
            // Example: productId 1 runs isSameAlarms, while productId 2 or 0 runs
            // isSameTimerAlarms.
            int type= newModel.productId;
            // productId 1 selects isSameAlarms. Any other id uses isSameTimerAlarms.
            boolean isFlip =type==1;
            List<AlarmModel> oldAlarms = oldModel.getAlarmList();
            List<AlarmModel> newAlarms = newModel.getAlarmList();
            if (isFlip)
                manager.isSameAlarms(oldAlarms, newAlarms);
            else
                manager.isSameTimerAlarms(oldAlarms, newAlarms);
            if (manager.alarmListener != null)
                manager.alarmListener.onChanged(oldAlarms, newAlarms);
        }
    }

    final LedClockAdvertiser manager;
    final DeviceModel oldModel;
    final DeviceModel newModel;
}
