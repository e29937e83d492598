/*
 * Data access for alarm rows through DBFlow queries. It deletes every alarm of a device by mac. It
 * saves an alarm by looking up a row with the same mac and slot index, updating that row when
 * found and inserting the given entity otherwise.
 */
package clock.data.dao;

import app.device.db.AlarmEntity;
import app.device.db.AlarmTable;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.syveria.ledclock.adv.log.LedLog;

public class AlarmDao {


    /**
     * 删除设备的闹钟
     */
    public void deleteAlarm(String mac) {
        SQLite.delete().from(AlarmEntity.class).where(AlarmTable.MAC.eq(mac)).execute();
    }

    /**
     * 保存闹钟, 已存在则更新
     */
    public boolean saveAlarm(AlarmEntity dbAlarm) {
        boolean isAnySuccess = false;

        if (dbAlarm == null) {
            return false;
        }
        Where<AlarmEntity> query = SQLite.select().from(AlarmEntity.class).where(AlarmTable.MAC.eq(dbAlarm.mac));
        // The mac and index pair identifies one slot, for example index 2 of one device. Only
        // status, time and repeat are copied onto the found row, which keeps its own id.
        query.and(AlarmTable.INDEX.eq(dbAlarm.index));
        AlarmEntity alarmEntity = query.querySingle();
        if (alarmEntity != null) {
            alarmEntity.alarmStat = dbAlarm.alarmStat;
            alarmEntity.alarmTime = dbAlarm.alarmTime;
            alarmEntity.alarmRepeat = dbAlarm.alarmRepeat;
            LedLog.logDebug("", "Update: " + alarmEntity.toString());

            isAnySuccess = alarmEntity.update();
        } else {
            isAnySuccess = dbAlarm.save();
        }

        return isAnySuccess;
    }

}
