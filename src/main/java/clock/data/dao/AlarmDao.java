package clock.data.dao;

import app.device.db.AlarmEntity;
import app.device.db.AlarmTable;

import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.sql.language.s;
import com.syveria.ledclock.adv.log.LedLog;

public class AlarmDao {


    /**
     * 删除设备的闹钟
     */
    public void deleteAlarm(String mac) {
        p.a().a(AlarmEntity.class).a(AlarmTable.MAC.a(mac)).e();
    }

    /**
     * 保存闹钟, 已存在则更新
     */
    public boolean saveAlarm(AlarmEntity dbAlarm) {
        boolean isAnySuccess = false;

        // Null input returns false before any query.
        if (dbAlarm == null) {
            return false;
        }
        // An alarm is identified by mac plus index, not by its id.
        s plist = p.a(new com.raizlabs.android.dbflow.sql.language.a.a_2[0]).a(AlarmEntity.class).a(AlarmTable.MAC.a(dbAlarm.mac));
        plist.a(AlarmTable.INDEX.a(dbAlarm.index));
        AlarmEntity alarmEntity = (AlarmEntity) plist.h();
        // Only state, time and repeat are copied onto the stored row; its id, mac and index stay
        // as they were.
        if (alarmEntity != null) {
            alarmEntity.alarmStat = dbAlarm.alarmStat;
            alarmEntity.alarmTime = dbAlarm.alarmTime;
            alarmEntity.alarmRepeat = dbAlarm.alarmRepeat;
            LedLog.logDebug("", "Update: " + alarmEntity.toString());

            isAnySuccess = alarmEntity.d();
        } else {
            isAnySuccess = dbAlarm.a();
        }

        return isAnySuccess;
    }

}
