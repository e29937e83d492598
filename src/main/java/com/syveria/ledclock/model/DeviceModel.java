/*
 * Holds the known state of one clock: identity and capability flags, temperature, display, timer,
 * lighting and voice settings, plus its alarms in a list addressed by 1-based slot number.
 * Identity is the mac alone, used by equals and hashCode. isEquals compares almost every setting,
 * which lets two snapshots of one device be told apart when any compared setting differs. toString
 * prints a reduced field set when productId is 0x01. Fields are public and also exposed through
 * plain getters and setters, none of which validates its value.
 */
package com.syveria.ledclock.model;

import com.syveria.ledclock.adv.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */
public class DeviceModel extends BaseModel {

    public static final int OP_CANCEL = 0x00;
    public static final int OP_START = 0x01;
    public static final int OP_PAUSE = 0x02;

    /**
     * Excluded from isEquals, so a change in rssi alone leaves two snapshots equal; both toString
     * forms still print it.
     */
    public int rssi;
    /**
     * 当前主题类型
     */
    public int page;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * MAC
     */
    public String mac;
    /**
     * 固件版本号
     */
    public int version;
    /**
     * 温度
     */
    public int temperature;
    /**
     * 是否有温度
     */
    public boolean hasTemperature = false;
    /**
     * 是否有RGB灯
     */
    public boolean hasRgbLight = false;
    /**
     * 是否有灯光
     */
    @Deprecated
    public boolean hasLighteness = false;
    /**
     * 是否有自动灯光控制
     */
    public boolean hasLightControl = false;
    /**
     * 温度单位 参阅 {@link #TEMPERATURE_C}, {@link #TEMPERATURE_F}
     */
    public int temperatureUnit;
    /**
     * 灯光亮度
     */
    public int lighteness;
    /**
     * 自动灯光控制状态
     */
    public boolean lightControlStat;
    /**
     * 计时时间
     */
    public String timerInfo = "00:00:00";
    /**
     * 计时控制状态
     */
    public int timerStat;
    /**
     * 滚动显示状态
     */
    public boolean scrollScreenStat;
    /**
     * 时钟显示名称
     */
    public String clockName = "Clock";
    /**
     * 闹钟信息
     */
    public List<AlarmModel> alarmList = new ArrayList<>();
    /**
     * 是否24小时制（否则为12小时制）
     */
    public boolean is24HourMode;

    /**
     * RGB灯开关
     */
    public boolean isRgbLight;
    /**
     * RGB灯等级
     */
    public int rgbLightLevel;
    /**
     * RGB亮度
     * {@link #lighteness}
     */
    public int rgbLightness;
    /**
     * 单色灯颜色自动渐变
     */
    public boolean autoColorSwStat;

    /**
     * 秒针状态
     */
    public boolean secondHandSwStat;
    /**
     * 设备是否在线(非硬件具备)
     */
    public boolean online;

    /**
     * 产品型号：0x01
     */
    public int productId;

    /**
     * 语音播报
     */
    public boolean isVoiceControl;

    /**
     * 日落灯
     */
    public int sunsetLight;

    /**
     * 起床灯
     */
    public boolean isWakeupLight;

    /**
     * CommandEncoder.buildTemperatureUnit encodes this as 0x00; TEMPERATURE_F and any other value
     * become 0x01.
     */
    public static final int TEMPERATURE_C = 0;
    public static final int TEMPERATURE_F = 1;


    /**
     * The mac alone, as in equals, so snapshots of one device with different settings share a hash.
     * mac must be non-null.
     */
    @Override
    public int hashCode() {
        return mac.hashCode();
    }

    /**
     * Matches on mac alone, like hashCode. A null mac on this object throws NullPointerException,
     * while a null mac on the argument just yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof DeviceModel)) return false;

        DeviceModel model = (DeviceModel) obj;

        return mac.equals(model.mac);

    }

    /**
     * Compares settings: besides mac it checks 23 fields covering capabilities, timer, display,
     * lighting, temperature, page, productId and voice. It skips rssi, online, createTime,
     * clockName and alarmList, so a rename or an alarm change alone still counts as equal. A null
     * argument, or a null mac or timerInfo on this object, can throw NullPointerException.
     */
    public boolean isEquals(DeviceModel model) {

        return mac.equals(model.mac)
                && version == model.version
                && hasTemperature == model.hasTemperature
                && hasRgbLight == model.hasRgbLight
                && hasLightControl == model.hasLightControl
                && hasLighteness == model.hasLighteness
                && timerInfo.equals(model.timerInfo)
                && timerStat == model.timerStat
                && is24HourMode == model.is24HourMode
                && scrollScreenStat == model.scrollScreenStat
                && lightControlStat == model.lightControlStat
                && lighteness == model.lighteness
                && temperatureUnit == model.temperatureUnit
                && temperature == model.temperature
                && page == model.page
                && isRgbLight == model.isRgbLight
                && rgbLightLevel == model.rgbLightLevel
                && rgbLightness == model.rgbLightness
                && autoColorSwStat == model.autoColorSwStat
                && secondHandSwStat == model.secondHandSwStat
                && productId == model.productId
                && sunsetLight == model.sunsetLight
                && isWakeupLight == model.isWakeupLight
                && isVoiceControl == model.isVoiceControl;
    }

    /**
     * Appends without checking the slot or duplicates, so list position, not AlarmModel.index,
     * decides which 1-based slot number reaches the alarm.
     */
    public void addAlarmModel(AlarmModel model) {
        if (null != this.alarmList) {
            this.alarmList.add(model);
        }
    }

    /**
     * Slot numbers are 1-based: with three alarms, index 3 replaces the last entry and index 4 is
     * silently ignored rather than appended.
     */
    public void setAlarmModel(int index, AlarmModel alarmModel) {
        if (null != this.alarmList) {
            if (this.alarmList.size() > index - 1) {
                this.alarmList.set(index - 1, alarmModel);
            }
        }
    }

    /**
     * Returns the live list, so edits by the caller change this model directly.
     */
    public List<AlarmModel> getAlarmList() {
        return alarmList;
    }

    /**
     * Uses the same 1-based numbering as setAlarmModel; a slot past the end returns null, so
     * callers must null-check.
     */
    public AlarmModel getAlarmModel(int index) {
        if (this.alarmList.size() > index - 1) {
            return this.alarmList.get(index - 1);
        }
        return null;
    }

    public String getClockName() {
        return clockName;
    }

    /**
     * 获取LED光
     */
    public int getLighteness() {
        // rgbLightness is a separate value with its own setter; the field doc links the two, but
        // nothing here keeps them in step.
        return lighteness;
    }

    public int getPage() {
        return page;
    }

    /**
     * 获取计时时间
     */
    public String getTimerInfo() {
        return timerInfo;
    }

    /**
     * 获取计时器控制状态
     */
    public int getTimerStat() {
        return timerStat;
    }

    /**
     * 获取温度单位
     */
    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public boolean isHasTemperature() {
        return hasTemperature;
    }

    public boolean isHasLightControl() {
        return hasLightControl;
    }

    public boolean isIs24HourMode() {
        return is24HourMode;
    }

    public boolean isScrollScreenStat() {
        return scrollScreenStat;
    }

    public boolean isLightControlStat() {
        return lightControlStat;
    }

    /**
     * Not compared by isEquals, and no CommandEncoder builder takes it.
     */
    public void setClockName(String clockName) {
        this.clockName = clockName;
    }

    public void setHasLightControl(boolean hasLightControl) {
        this.hasLightControl = hasLightControl;
    }

    public void setHasTemperature(boolean hasTemperature) {
        this.hasTemperature = hasTemperature;
    }

    public void setIs24HourMode(boolean is24HourMode) {
        this.is24HourMode = is24HourMode;
    }

    /**
     * 设置LED光
     */
    public void setLighteness(int lighteness) {
        this.lighteness = lighteness;
    }

    public void setLightControlStat(boolean lightControlStat) {
        this.lightControlStat = lightControlStat;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setScrollScreenStat(boolean scrollScreenStat) {
        this.scrollScreenStat = scrollScreenStat;
    }

    /**
     * 设置计时时间
     */
    public void setTimerInfo(String timerInfo) {
        // Stored as given over the "00:00:00" default. isEquals compares it as text, so "0:00:00"
        // counts as a different value.
        this.timerInfo = timerInfo;
    }

    /**
     * 设置计时器状态
     */
    public void setTimerStat(int timerStat) {
        this.timerStat = timerStat;
    }

    /**
     * 设置温度单位
     */
    public void setTemperatureUnit(int temperatureUnit) {
        // Expected to be TEMPERATURE_C or TEMPERATURE_F, though any int is stored.
        this.temperatureUnit = temperatureUnit;
    }

    public String getMac() {
        return mac;
    }

    /**
     * A plain string with no format check; isEquals does not compare it.
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 获取当前温度
     */
    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /**
     * mac drives hashCode and equals, so changing it on a model already held in a HashSet or as a
     * HashMap key leaves that entry unreachable.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isHasRgbLight() {
        return hasRgbLight;
    }

    public void setHasRgbLight(boolean hasRgbLight) {
        this.hasRgbLight = hasRgbLight;
    }

    /**
     * Deprecated together with its field, but isEquals still compares it and the full toString
     * still prints it.
     */
    @Deprecated
    public boolean isHasLighteness() {
        return hasLighteness;
    }

    @Deprecated
    public void setHasLighteness(boolean hasLighteness) {
        this.hasLighteness = hasLighteness;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isRgbLight() {
        return isRgbLight;
    }

    /**
     * Setter for isRgbLight, named without the "is" prefix in bean style; setVoiceControl and
     * setWakeupLight follow the same pattern.
     */
    public void setRgbLight(boolean rgbLight) {
        isRgbLight = rgbLight;
    }

    public int getRgbLightLevel() {
        return rgbLightLevel;
    }

    public void setRgbLightLevel(int rgbLightLevel) {
        this.rgbLightLevel = rgbLightLevel;
    }

    public int getRgbLightness() {
        return rgbLightness;
    }

    public void setRgbLightness(int rgbLightness) {
        this.rgbLightness = rgbLightness;
    }

    public boolean isAutoColorSwStat() {
        return autoColorSwStat;
    }

    public void setAutoColorSwStat(boolean autoColorSwStat) {
        this.autoColorSwStat = autoColorSwStat;
    }


    public boolean isSecondHandSwStat() {
        return secondHandSwStat;
    }

    public void setSecondHandSwStat(boolean secondHandSwStat) {
        this.secondHandSwStat = secondHandSwStat;
    }


    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Value 0x01 switches toString to its reduced form, and productId is part of isEquals.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public boolean isVoiceControl() {
        return isVoiceControl;
    }

    public void setVoiceControl(boolean voiceControl) {
        isVoiceControl = voiceControl;
    }

    public int getSunsetLight() {
        return sunsetLight;
    }

    /**
     * sunsetLight is an int, unlike the boolean wake-up flag, and CommandEncoder.buildSunsetLight
     * sends only its low byte.
     */
    public void setSunsetLight(int sunsetLight) {
        this.sunsetLight = sunsetLight;
    }

    public boolean isWakeupLight() {
        return isWakeupLight;
    }

    public void setWakeupLight(boolean wakeupLight) {
        isWakeupLight = wakeupLight;
    }

    @Override
    public String toString() {
        // productId 0x01 gets a reduced form that drops the RGB, light-control, timer, scroll,
        // brightness and second-hand fields. It adds sunset, wake-up and voice fields that the
        // full form never prints, and neither form shows productId.
        if(productId==0x01)
        {
            return "DeviceModel{" +
                    "mac='" + mac + '\'' +
                    ", version=" + version +
                    ", hasTemperature=" + hasTemperature +
                    ", clockName='" + clockName + '\'' +
                    ", is24HourMode=" + is24HourMode +
                    ", temperatureUnit=" + temperatureUnit +
                    ", temperature=" + temperature +
                    ", page=" + page +
                    ", sunsetLight=" + sunsetLight +
                    ", isWakeupLight=" + isWakeupLight +
                    ", isVoiceControl=" + isVoiceControl +
                    ", rssi=" + rssi +
                    ", online=" + online +
                    ", createTime='" + createTime + '\'' +
                    ", alarmList=" + alarmList +
                    '}';
        }
        // Every other productId, including the default 0, prints the full set; alarms render
        // through AlarmModel.toString.
        return "DeviceModel{" +
                "mac='" + mac + '\'' +
                ", version=" + version +
                ", hasTemperature=" + hasTemperature +
                ", hasRgbLight=" + hasRgbLight +
                ", hasLightControl=" + hasLightControl +
                ", hasLighteness=" + hasLighteness +
                ", clockName='" + clockName + '\'' +
                ", is24HourMode=" + is24HourMode +
                ", temperatureUnit=" + temperatureUnit +
                ", temperature=" + temperature +
                ", page=" + page +
                ", timerInfo='" + timerInfo + '\'' +
                ", timerStat=" + timerStat +
                ", scrollScreenStat=" + scrollScreenStat +
                ", lightControlStat=" + lightControlStat +
                ", lighteness=" + lighteness +
                ", isRgbLight=" + isRgbLight +
                ", rgbLightLevel=" + rgbLightLevel +
                ", rgbLightness=" + rgbLightness +
                ", autoColorSwStat=" + autoColorSwStat +
                ", secondHandSwStat=" + secondHandSwStat +
                ", rssi=" + rssi +
                ", online=" + online +
                ", createTime='" + createTime + '\'' +
                ", alarmList=" + alarmList +
                '}';
    }
}
