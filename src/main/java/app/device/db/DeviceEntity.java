/*
 * DBFlow model for one stored clock device, holding its capability flags and its display, timer,
 * light and temperature settings. It also holds a lazily loaded list of its alarms. The device's
 * mac links it to alarm rows. getAlarmList fetches them by matching AlarmTable.MAC and keeps them
 * in alarmList for later calls.
 */
package app.device.db;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 设备模型类
 */
public class DeviceEntity extends BaseModel {

    /**
     * Identifies the device. Alarm rows and every device lookup in DeviceDao match on this value.
     */
    @NonNull
    public String mac;

    /**
     * 产品id
     */
    public int productId;

    public int sunsetLight;

    public boolean isWakeupLight;

    public boolean isVoiceControl;

    public int version;

    public boolean hasTemperature = false;

    public boolean hasRgbLight = false;

    public boolean hasLightControl = false;

    public boolean hasLighteness = false;

    public String clockName;

    public boolean is24HourMode;

    public String timerInfo = "00:00:00";

    public int timerStat;

    public boolean scrollScreenStat;

    public boolean lightControlStat;

    public int lighteness;

    public int temperatureUnit;

    public int temperature;

    public int page;

    public int id;

    public boolean isRgbLight;

    public int rgbLightLevel;

    public int rgbLightness;

    @NonNull
    public String createTime;

    public boolean autoColorSwStat;

    public boolean secondHandSwStat;

    /**
     * 首次访问时按 mac 从数据库加载闹钟列表
     */
    public List<AlarmEntity> getAlarmList() {
        // The query runs only while the field is null. The first result, even an empty list, is
        // reused afterwards, so alarms saved later are not seen by this instance.
        if (alarmList == null) {
            alarmList = new Select().from(AlarmEntity.class).where(AlarmTable.MAC.eq(mac)).queryList();
        }
        return alarmList;
    }

    /**
     * Reading this field directly, as toString and DeviceRepository.loadDevices do, gives null
     * until getAlarmList has run.
     */
    public List<AlarmEntity> alarmList;

    @Override
    public String toString() {
        return "Device{" +
                "mac='" + mac + '\'' +
                ", productId=" + productId +
                ", sunsetLight=" + sunsetLight +
                ", isWakeupLight=" + isWakeupLight +
                ", isVoiceControl=" + isVoiceControl +
                ", version=" + version +
                ", hasTemperature=" + hasTemperature +
                ", hasRgbLight=" + hasRgbLight +
                ", hasLightControl=" + hasLightControl +
                ", hasLighteness=" + hasLighteness +
                ", clockName='" + clockName + '\'' +
                ", is24HourMode=" + is24HourMode +
                ", timerInfo='" + timerInfo + '\'' +
                ", timerStat=" + timerStat +
                ", scrollScreenStat=" + scrollScreenStat +
                ", lightControlStat=" + lightControlStat +
                ", lighteness=" + lighteness +
                ", temperatureUnit=" + temperatureUnit +
                ", temperature=" + temperature +
                ", page=" + page +
                ", isRgbLight=" + isRgbLight +
                ", rgbLightLevel=" + rgbLightLevel +
                ", rgbLightness=" + rgbLightness +
                ", createTime='" + createTime + '\'' +
                ", autoColorSwStat=" + autoColorSwStat +
                ", secondHandSwStat=" + secondHandSwStat +
                ", alarmList=" + alarmList +
                '}';
    }

}
