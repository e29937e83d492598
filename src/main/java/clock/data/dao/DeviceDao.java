/*
 * Data access for device rows through DBFlow, where lookups, deletes and upserts all go by mac.
 * saveDevice reads the stored row for the entity's mac and copies the new values onto it before
 * updating, so that row's id and createTime stay. When no row exists, it inserts the given entity
 * instead.
 */
package clock.data.dao;

import app.device.db.DeviceTable;
import app.device.db.DeviceEntity;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syveria.ledclock.adv.log.LedLog;

import java.util.List;

public class DeviceDao {

    /**
     * Matches by mac and deletes the entity found, with its alarms, before returning it.
     */
    public DeviceEntity deleteDevice(String mac) {
        // Only the device row is deleted here; DeviceRepository.deleteDevice clears the alarm rows
        // in a separate call. Returns null when no device has this mac.
        DeviceEntity deviceEntity = SQLite.select().from(DeviceEntity.class).where(DeviceTable.macProperty.is(mac)).querySingle();
        if (deviceEntity != null) {
            deviceEntity.delete();
        }
        return deviceEntity;
    }

    public List<DeviceEntity> loadAll() {
        // Fetches every device row, with no filter or ordering.
        List<DeviceEntity> deviceEntities = SQLite.select().from(DeviceEntity.class).queryList();

        return deviceEntities;
    }

    /**
     * 保存设备, 已存在则更新
     */
    public boolean saveDevice(DeviceEntity dbDevice) {
        boolean isAnySuccess = false;

        // A null entity returns false without touching the database.
        if (dbDevice == null) {
            return false;
        }

        DeviceEntity deviceEntity = SQLite.select().from(DeviceEntity.class).where(DeviceTable.macProperty.is(dbDevice.mac)).querySingle();
        // Every column is copied except createTime and id, so the creation time from the
        // first save survives later updates. alarmList is not copied either.
        if (deviceEntity != null) {
            // The row was found by this same mac, so this assignment leaves the value unchanged.
            deviceEntity.mac = dbDevice.mac;
            deviceEntity.version = dbDevice.version;
            deviceEntity.hasTemperature = dbDevice.hasTemperature;
            deviceEntity.hasRgbLight = dbDevice.hasRgbLight;
            deviceEntity.hasLightControl = dbDevice.hasLightControl;
            deviceEntity.hasLighteness = dbDevice.hasLighteness;

            deviceEntity.clockName = dbDevice.clockName;
            deviceEntity.is24HourMode = dbDevice.is24HourMode;
            deviceEntity.timerInfo = dbDevice.timerInfo;
            deviceEntity.timerStat = dbDevice.timerStat;
            deviceEntity.scrollScreenStat = dbDevice.scrollScreenStat;
            deviceEntity.lightControlStat = dbDevice.lightControlStat;
            deviceEntity.lighteness = dbDevice.lighteness;

            deviceEntity.temperatureUnit = dbDevice.temperatureUnit;
            deviceEntity.temperature = dbDevice.temperature;

            deviceEntity.page = dbDevice.page;

            deviceEntity.isRgbLight = dbDevice.isRgbLight;
            deviceEntity.rgbLightLevel = dbDevice.rgbLightLevel;
            deviceEntity.rgbLightness = dbDevice.rgbLightness;

            deviceEntity.autoColorSwStat = dbDevice.autoColorSwStat;
            deviceEntity.secondHandSwStat = dbDevice.secondHandSwStat;

            deviceEntity.productId = dbDevice.productId;
            deviceEntity.sunsetLight = dbDevice.sunsetLight;
            deviceEntity.isWakeupLight = dbDevice.isWakeupLight;
            deviceEntity.isVoiceControl = dbDevice.isVoiceControl;

            LedLog.logDebug("", "Update: " + deviceEntity.toString());
            // The returned flag is DBFlow's update or insert result, which
            // DeviceRepository.saveDevice does not use.
            isAnySuccess = deviceEntity.update();

        } else {
            isAnySuccess = dbDevice.save();
        }

        return isAnySuccess;
    }

}
