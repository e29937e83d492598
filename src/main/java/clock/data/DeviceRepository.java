/*
 * Process-wide store that converts between the UI-side DeviceModel and AlarmModel objects and the
 * database entities, passing the queries to DeviceDao and AlarmDao. Saves go from model to entity
 * to a DAO upsert. Loads go from DAO to entity to a fresh DeviceModel list. refreshDevices stores
 * that list in the in-memory cache that getDevices returns, so stored devices appear there only
 * after a refresh. The single instance is created through a holder class.
 */
package clock.data;

import app.device.db.AlarmEntity;
import app.device.db.DeviceEntity;
import clock.data.dao.AlarmDao;
import clock.data.dao.DeviceDao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syveria.ledclock.adv.log.DateFormats;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 设备管理类
 */

public class DeviceRepository {

    /**
     * 设备列表缓存
     */
    private List<DeviceModel> devices;

    private AlarmDao alarmDao;

    private DeviceDao deviceDao;

    /**
     * Private so that the holder's instance is the only one; the cache starts as an empty list,
     * not null.
     */
    private DeviceRepository() {
        devices = new ArrayList<>();
        alarmDao = new AlarmDao();
        deviceDao = new DeviceDao();
    }

    /**
     * The holder idiom defers construction to the first call and relies on class initialization to
     * make it thread-safe.
     */
    public static DeviceRepository getInstance() {
        return getHolderInstance();
    }

    private AlarmModel toAlarmModel(AlarmEntity entity) {
        AlarmModel model = new AlarmModel();
        model.setIndex(entity.index);
        model.setMac(entity.mac);
        model.setAlarmTime(entity.alarmTime);
        model.setAlarmStat(entity.alarmStat);
        model.setAlarmRepeat(entity.alarmRepeat);

        return model;
    }

    /**
     * Null or empty input yields null rather than an empty list, so a device with no loaded alarms
     * ends up with a null alarmList.
     */
    private List<AlarmModel> toAlarmModels(List<AlarmEntity> entities) {
        List<AlarmModel> alarmModelList = null;
        if (entities != null && !entities.isEmpty()) {
            alarmModelList = new ArrayList<>();
            for (AlarmEntity entity : entities) {
                AlarmModel model = toAlarmModel(entity);
                alarmModelList.add(model);
            }
        }

        return alarmModelList;
    }

    private static DeviceRepository getHolderInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The entity's id is left unset, so AlarmDao finds any existing row by mac and index instead.
     * A null model is ignored.
     */
    public void saveAlarm(AlarmModel model) {
        if (model != null) {
            AlarmEntity entity = new AlarmEntity();
            entity.mac = model.getMac();
            entity.index = model.getIndex();
            entity.alarmTime = model.getAlarmTime();
            entity.alarmStat = model.isAlarmStat();
            entity.alarmRepeat = model.getAlarmRepeat();
            alarmDao.saveAlarm(entity);
        }
    }

    /**
     * A null model does nothing. The DAO decides between insert and update by mac.
     */
    public void saveDevice(DeviceModel model) {
        if (model != null) {
            DeviceEntity entity = new DeviceEntity();
            entity.mac = model.getMac();
            entity.version = model.getVersion();
            entity.hasTemperature = model.hasTemperature;
            entity.hasRgbLight = model.hasRgbLight;
            entity.hasLightControl = model.hasLightControl;
            entity.hasLighteness = model.hasLighteness;

            entity.clockName = model.getClockName();
            entity.is24HourMode = model.isIs24HourMode();
            entity.timerInfo = model.getTimerInfo();
            entity.timerStat = model.getTimerStat();
            entity.scrollScreenStat = model.isScrollScreenStat();
            entity.lightControlStat = model.isLightControlStat();
            entity.lighteness = model.getLighteness();

            entity.temperatureUnit = model.getTemperatureUnit();
            entity.temperature = model.getTemperature();

            entity.page = model.getPage();
            entity.isRgbLight = model.isRgbLight();
            entity.rgbLightLevel = model.getRgbLightLevel();
            entity.rgbLightness = model.getRgbLightness();
            // A blank creation time becomes the current time in DateFormats.SECOND_FORMAT. This
            // value only lasts on the first insert, because DeviceDao's update path keeps the
            // stored createTime.
            entity.createTime = TextUtils.isEmpty(model.getCreateTime()) ? DateFormats.SECOND_FORMAT.format(new Date()) : model.getCreateTime();
            entity.autoColorSwStat = model.isAutoColorSwStat();
            entity.secondHandSwStat = model.secondHandSwStat;

            entity.productId = model.productId;
            entity.sunsetLight = model.sunsetLight;
            entity.isWakeupLight = model.isWakeupLight;
            entity.isVoiceControl = model.isVoiceControl;

            deviceDao.saveDevice(entity);
        }
    }

    /**
     * deleteDevice's return value is not used here. Alarms with the same mac are cleared
     * afterwards.
     */
    public void deleteDevice(String mac) {
        deviceDao.deleteDevice(mac);
        alarmDao.deleteAlarm(mac);
    }

    @NonNull
    public List<DeviceModel> loadDevices() {
        // This local shadows the cache field; loadDevices never changes the cache itself. No stored
        // device gives an empty list.
        List<DeviceModel> devices = new ArrayList<>();

        List<DeviceEntity> deviceEntities = deviceDao.loadAll();
        // A null result from the DAO is treated the same as no rows.
        if (deviceEntities != null && !deviceEntities.isEmpty()) {
            for (DeviceEntity entity : deviceEntities) {
                DeviceModel model = new DeviceModel();
                model.setMac(entity.mac);
                model.setVersion(entity.version);
                model.setHasTemperature(entity.hasTemperature);
                model.setHasRgbLight(entity.hasRgbLight);
                model.setHasLightControl(entity.hasLightControl);
                model.setHasLighteness(entity.hasLighteness);
                model.setIs24HourMode(entity.is24HourMode);
                model.setClockName(entity.clockName);
                model.setTimerInfo(entity.timerInfo);
                model.setTimerStat(entity.timerStat);
                model.setScrollScreenStat(entity.scrollScreenStat);
                model.setLightControlStat(entity.lightControlStat);
                model.setLighteness(entity.lighteness);
                model.setTemperatureUnit(entity.temperatureUnit);
                model.setTemperature(entity.temperature);
                model.setPage(entity.page);
                model.setRgbLight(entity.isRgbLight);
                model.setRgbLightLevel(entity.rgbLightLevel);
                model.setRgbLightness(entity.rgbLightness);
                model.setCreateTime(entity.createTime);

                model.setAutoColorSwStat(entity.autoColorSwStat);
                model.setSecondHandSwStat(entity.secondHandSwStat);

                model.productId = entity.productId;
                model.sunsetLight = entity.sunsetLight;
                model.isWakeupLight = entity.isWakeupLight;
                model.isVoiceControl = entity.isVoiceControl;

                // The entity's alarmList field is read directly, so this is null unless
                // getAlarmList already ran on that entity. An empty list also becomes null.
                model.alarmList = toAlarmModels(entity.alarmList);

                devices.add(model);
            }
        }
        return devices;
    }

    /**
     * Returns the live cache list, which stays empty until refreshDevices has loaded it.
     */
    public List<DeviceModel> getDevices() {
        return devices;
    }

    public List<DeviceModel> refreshDevices() {
        // Any exception during loading is printed and swallowed. The cache then keeps its previous
        // contents, which are returned instead.
        try {
            devices = loadDevices();
        } catch (Exception e) {
            e.printStackTrace();
            if (devices == null) {
                devices = new ArrayList<>();
            }
        }

        return devices;
    }

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, which happens only inside getHolderInstance.
         */
        private static DeviceRepository instance = new DeviceRepository();
    }

}
