/*
 * Row model for one stored alarm, tied to a device by mac and slot index, with default time and
 * repeat strings.
 */
package app.device.db;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 闹钟模型类
 */
public class AlarmEntity extends BaseModel {

    public int id;

    public int index;

    @NonNull
    public String mac;

    public boolean alarmStat;

    @NonNull
    public String alarmTime = "00:00";

    @NonNull
    public String alarmRepeat = "0000000";
}
