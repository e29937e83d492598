/*
 * Controls an LED clock over Bluetooth LE without a connection: commands go out as advertisements,
 * and the clock's state comes back in scan results. Each setter checks the active flag, takes a
 * sequence number, has CommandEncoder build the bytes and hands a CmdRequest to enqueue. Requests
 * run one at a time: scheduleSend packs the current one into a UUID, advertises it and arms a
 * StatusRefreshTask, and onRequestCallback stops advertising, posts the waiting ResultCallback to
 * the main thread and starts the next. onLeScan matches manufacturer data against two prefixes,
 * decodes it into a DeviceModel and files it in three lists that onBleEvent and onStop drain to
 * listeners. initialize must run first, because it fills the prefix lists that both sending and
 * scanning index into.
 */
package com.syveria.ledclock.adv;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import clock.data.DeviceRepository;
import com.syveria.ledclock.adv.callback.DeviceCallback;
import com.syveria.ledclock.adv.callback.DeviceScanListener;
import com.syveria.ledclock.adv.callback.ResultCallback;
import com.syveria.ledclock.adv.diff.CmdStat;
import com.syveria.ledclock.adv.diff.CommandEncoder;
import com.syveria.ledclock.adv.log.ByteUtil;
import com.syveria.ledclock.adv.log.DateFormats;
import com.syveria.ledclock.adv.log.LedLog;
import com.syveria.ledclock.adv.log.PacketParser;
import com.syveria.ledclock.adv.log.ThreadHelper;
import com.syveria.ledclock.model.AlarmModel;
import com.syveria.ledclock.model.DeviceModel;
import com.syveria.ledclock.view.callback.ValueChangeListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only one instance exists, reached through getInstance; the static queue and callback map below
 * are shared by every path that sends or acknowledges a command.
 */
public class LedClockAdvertiser extends BleAdvertiser {
    private static final String TAG = LedClockAdvertiser.class.getSimpleName();
    /**
     * Waiting callbacks are keyed by command type rather than by request, so at most one caller
     * per CmdStat waits at a time. enqueue writes it and onRequestCallback takes it out; both are
     * synchronized on the singleton.
     */
    private static final HashMap<CmdStat, ResultCallback> pendingCallbacks = new HashMap<>();
    /**
     * Set by setScanCallback, which wraps the caller's callback in a ForwardingScanCallback.
     */
    DeviceCallback<DeviceModel, BluetoothDevice> scanCallback;
    /**
     * DeviceScanListeners
     */
    private Map<String, DeviceScanListener> listeners;
    /**
     * 连接状态
     */
    private int connState;
    /**
     * Reset in initialize and told to fail everything in onConnectFailed.
     */
    private RequestQueue sessionHelper = new RequestQueue();

    protected HashSet<BluetoothDevice> scannedDevices = new HashSet<>();
    /**
     * Four-hex-digit UUID heads, indexed by DeviceModel.productId in buildUuid. The list stays
     * empty until initPrefixes runs, and get(0) would then throw.
     */
    private List<String> uuidHeaders = new ArrayList<>();
    /**
     * Manufacturer-data prefixes matched by findPrefixIndex; index 0 selects parseAdvertisementV2
     * and index 1 selects parseAdvertisementV1 in onLeScan.
     */
    private List<String> scanPrefixes = new ArrayList<>();
    /**
     * Every decoded advertisement is upserted here; onBleEvent's default branch hands a snapshot
     * to listeners as offline-flagged and empties the list.
     */
    private ArrayList<DeviceModel> updatedDevices = new ArrayList<>();
    /**
     * Drained by onStop into a single list update.
     */
    private ArrayList<DeviceModel> readyDevices = new ArrayList<>();
    /**
     * Refilled between event-10 ticks of onBleEvent; a current device missing from it at the tick
     * counts as lost, and refreshCurrentDevice reads the newest model from it.
     */
    private ArrayList<DeviceModel> timerDevices = new ArrayList<>();
    /**
     * Decides whether a parsed device is reported as found or offline; disconnect sets it to true
     * and clearConnection sets it to false.
     */
    private volatile boolean connected = false;
    /**
     * Set by scheduleSend and cleared by cancelAdvTimeout, or by onRequestCallback for the
     * auto-page command. While set, refreshCurrentDevice and the lost-device check in onBleEvent
     * do nothing.
     */
    private AtomicBoolean busy = new AtomicBoolean(false);
    private boolean paused = false;
    /**
     * The request being advertised; runNextCommand starts another only when this is null or marked
     * complete.
     */
    volatile CmdRequest currentRequest = null;
    /**
     * retryCount and errorCount go back to 0 on every scheduleSend, through resetSendState.
     */
    protected volatile int retryCount = 0;
    protected volatile int errorCount = 0;
    protected volatile int maxRetries = 3;
    /**
     * Milliseconds between starting an advertisement and running its StatusRefreshTask.
     */
    protected volatile long requestInterval = 1000;
    volatile int status;
    /**
     * FIFO of waiting requests: enqueue appends or replaces, and runNextCommand removes the head.
     */
    static final ArrayList<CmdRequest> requestQueue = new ArrayList<>();
    /**
     * Changed only through compare-and-set in activate and deactivate, so each reports whether it
     * actually flipped the state.
     */
    private AtomicBoolean active = new AtomicBoolean(false);
    /**
     * The clock being controlled. Its MAC is put into every command UUID, and its productId picks
     * the UUID head.
     */
    private DeviceModel currentDevice = null;
    volatile String lastMac;
    protected volatile Timer advTimeoutTimer = null;
    /**
     * Milliseconds passed to startAdvTimeout after an acknowledgment; that method never schedules
     * less than 1000.
     */
    private int advTimeout = 2000;

    /**
     * One timer per request, created in scheduleSend and cancelled by the next resetSendState.
     */
    protected volatile Timer sendTimer = null;
    /**
     * 数据变化通知
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    ValueChangeListener<List<AlarmModel>> alarmListener;
    ValueChangeListener<DeviceModel> deviceListener;
    ValueChangeListener<DeviceModel> timerListener;
    ValueChangeListener<DeviceModel> scanListener;

    /**
     * The holder class is initialised by the JVM on first access, so the instance is built lazily
     * and exactly once, with no locking here.
     */
    public static LedClockAdvertiser getInstance() {
        return LedClockAdvertiser.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static LedClockAdvertiser instance = new LedClockAdvertiser();
    }


    private LedClockAdvertiser() {
    }

    /**
     * The first call only creates the map and returns an empty list. Later calls return a new list
     * of the non-null values, so callers can iterate without touching the live map.
     */
    final List<DeviceScanListener> getListeners() {
        if (null == this.listeners) {
            this.listeners = new ConcurrentHashMap<>();
            return new ArrayList<>();
        }
        List<DeviceScanListener> result = new ArrayList<>();
        Set<Map.Entry<String, DeviceScanListener>> es = this.listeners.entrySet();
        for (Map.Entry<String, DeviceScanListener> e : es) {
            DeviceScanListener l = e.getValue();
            if (null != l) {
                result.add(l);
            }
        }
        return result;
    }

    /**
     * The two lists hold the same byte pairs in swapped order ("A88A"/"8AA8", "4D03"/"034D").
     * Index i in uuidHeaders must stay aligned with productId, and index i in scanPrefixes with
     * the parser choice in onLeScan.
     */
    private void initPrefixes() {
        // 闹钟
        this.uuidHeaders = new ArrayList<>();
        this.uuidHeaders.add("A88A");
        this.uuidHeaders.add("4D03");
        // 扫描过滤条件
        this.scanPrefixes = new ArrayList<>();
        this.scanPrefixes.add("8AA8");
        this.scanPrefixes.add("034D");
    }


    /**
     * Swaps currentDevice for the newest scanned model that equals it and notifies old and new. It
     * is skipped while a send is in flight, so the model a command was built from is not replaced
     * mid-send.
     */
    private void refreshCurrentDevice() {
        if (isBusy()) return;//发送中不要执行刷新。
        if (null == this.currentDevice) return;
        if (!isActive()) return;
        // indexOf compares with DeviceModel.equals, the same test the add*Device methods use to
        // replace entries.
        int pos = timerDevices.indexOf(this.currentDevice);
        if (pos != -1) {
            DeviceModel old = currentDevice;
            currentDevice = timerDevices.get(pos);
            notifyDeviceChanged(old, currentDevice);
        }
    }

    /**
     * Does nothing while a request is in flight. Otherwise it pops the head and starts it; a null
     * head is discarded and the method recurses to try the next one.
     */
    private void runNextCommand() {
        if (this.currentRequest == null || this.currentRequest.isComplete()) {
            if (BleAdvertiser.featureEnabled) {
                LedLog.logError("", "RunningNextCommand:" + requestQueue.size());
            }
            if (requestQueue.isEmpty()) {
                return;
            }
            CmdRequest request = requestQueue.get(0);
            requestQueue.remove(0);
            if (request != null) {
                setCurrentRequest(request);
                // Uses requestInterval, 1000 ms unless changed, as the delay before the status
                // check.
                scheduleSend(this.getRequestInterval());
            } else {
                runNextCommand();
            }
        }
    }


    /**
     * Called at the start of every send, so a status task left from the previous request cannot
     * fire against the new one.
     */
    private void resetSendState() {
        if (this.sendTimer != null) {
            this.sendTimer.cancel();
            this.sendTimer = null;
        }
        this.retryCount = 0;
        this.errorCount = 0;
    }

    /**
     * Builds a 23-byte manufacturer payload under company id 0x004C: bytes 0-1 are 0x02 0x15, 2-17
     * the UUID, 18-19 major, 20-21 minor and 22 the power byte.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static AdvertiseData buildAdvertiseData(UUID uuid, short major, short minor, byte power) {
        // 处理UUID
        char[] uuidChars = uuid.toString().replaceAll("-", "").toCharArray();
        int uLen = uuidChars.length;
        byte[] uuidByte = new byte[uLen / 2];
        int index = 0;
        // Pairs the 32 hex digits of the UUID without dashes into 16 bytes; for example "a8"
        // becomes (0xA << 4) | 0x8 = 0xA8.
        for (int i = 0; i < uLen; i += 2) {
            uuidByte[index++] = (byte) ((Integer.parseInt(String.valueOf(uuidChars[i]), 16) << 4) | Integer.parseInt(String.valueOf(uuidChars[i + 1]), 16));
        }
        // 处理Major
        byte[] majorByte = new byte[2];
        // Major is written low byte first; for major 0x0102 this gives 0x02, 0x01.
        majorByte[0] = (byte) (major & 0xFF);
        majorByte[1] = (byte) (major >> 8);

        // 处理Minor
        byte[] minorByte = new byte[2];
        // Minor is written high byte first; for minor 0x0102 this gives 0x01, 0x02.
        minorByte[0] = (byte) (minor >> 8);
        minorByte[1] = (byte) (minor & 0xFF);

        // 处理Tx
        byte[] txByte = new byte[1];
        txByte[0] = power;

        // 完整
        byte[] advertisingData = new byte[23];

        byte[] staticByte = new byte[]{(byte) 0x02, (byte) 0x15};

        int offset = 0;
        System.arraycopy(staticByte, 0, advertisingData, offset, staticByte.length);
        offset += staticByte.length;
        System.arraycopy(uuidByte, 0, advertisingData, offset, uuidByte.length);
        offset += uuidByte.length;
        System.arraycopy(majorByte, 0, advertisingData, offset, majorByte.length);
        offset += majorByte.length;
        System.arraycopy(minorByte, 0, advertisingData, offset, minorByte.length);
        offset += minorByte.length;
        System.arraycopy(txByte, 0, advertisingData, offset, txByte.length);
        AdvertiseData.Builder advertiseDataBuilder = new AdvertiseData.Builder();
        advertiseDataBuilder.addManufacturerData(0x004c, advertisingData);
        AdvertiseData res = advertiseDataBuilder.build();
        LedLog.logError("", "|adv data|--->>> 0x004C:" + ByteUtil.bytesToHex(advertisingData));
        return res;
    }

    /**
     * Decodes a 3-byte alarm: hour, minute, then a flag byte with on/off in bit 7 and repeat days
     * in bits 0-6.
     */
    @NonNull
    private AlarmModel parseAlarm(String mac, int index, byte[] data, boolean is24Ever) {
        //闹钟时间格式xx:xx
        String alarm;
        AlarmModel model = new AlarmModel();
        model.setMac(mac);
        model.setIndex(index);
        int hour = data[0] & 0xFF;
        // Hours above 24 read as 0; 24 itself is kept.
        hour = hour > 24 || hour < 0 ? 0 : hour;
        int min = data[1] & 0xFF;
        // Minutes above 59 read as 0.
        min = min > 59 || min < 0 ? 0 : min;
        //统一精确到分
        alarm = String.format("%02d:%02d", hour, min);
        // The suffix is always ";AM" whatever the hour; setAlarm drops everything after ';' before
        // parsing.
        if (!is24Ever) {
            alarm = alarm + ";AM";
        }
        model.setAlarmTime(alarm);
        //最高位表示开关,1开 0关
        boolean status = ((data[2] & 0x80) >> 7) == 1;
        model.setAlarmStat(status);
        //低7位表示星期
        int day = data[2] & 0x7F;
        model.setAlarmRepeat(ByteUtil.toBinaryString(day, 7));
        return model;
    }


    /**
     * Builds the command UUID: the 4-digit head, then the first 14 bytes of the MAC-prefixed
     * command as hex, with dashes placed so the text takes the 8-4-4-4-12 form that
     * UUID.fromString accepts.
     */
    private UUID buildUuid(byte[] manufacturerData) {
        StringBuilder value16Bit = new StringBuilder();
        byte[] data = CommandEncoder.prependMac(manufacturerData, getCurrentMac());

        String prefix = uuidHeaders.get(0);
        if (null != this.currentDevice) {
            // productId indexes uuidHeaders, so only 0 and 1 are usable; with no current device,
            // head 0 is used.
            prefix = uuidHeaders.get(this.currentDevice.productId);
        }
        value16Bit.append(prefix);
        // Dashes before bytes 2, 4, 6 and 8 give "hhhh" + 2 bytes, then three groups of 2 bytes,
        // then 6 bytes, 32 hex digits in all.
        for (int i = 0; i < 14; i += 1) {
            if (i == 2 || i == 4 || i == 6 || i == 8) {
                value16Bit.append("-");
            }
            // Commands shorter than 14 bytes are padded with "00"; bytes past index 13 are not
            // sent.
            if (i >= data.length) {
                value16Bit.append(String.format("%02x", 0));
            } else {
                // %02x on a Byte prints negative values as two unsigned digits; for example (byte)
                // -1 prints "ff", so each byte always adds exactly two characters.
                value16Bit.append(String.format("%02x", data[i]));
            }

        }
        return UUID.fromString(value16Bit.toString());
    }

    /**
     * 定时设置必须在前一个请求成功的时候才能加入队列
     *
     * @param idx           序列号
     * @param isOpen        isOpen 1:打开，0：关闭
     * @param alarmRepeat   00101011 7位，最左侧0,不启用
     * @param hour          小时
     * @param min           分钟
     * @param resultCallback resultCallback 结果回调接口
     */
    private void sendAlarmSetting(int idx, boolean isOpen, String alarmRepeat, int hour, int min, final ResultCallback resultCallback) {
        // When inactive, error 402 is raised at once on the calling thread and nothing is queued
        // or numbered.
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        // The sequence number is taken before queueing, so each accepted or rejected request still
        // advances the counter.
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildAlarmSetting(fc, idx, isOpen, alarmRepeat, hour, min);
        CmdRequest r = new CmdRequest(CmdStat.SendAlarmSetting, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Starts the current request: old timer and counters are cleared, busy is set, the payload is
     * advertised, and a StatusRefreshTask is armed for delay milliseconds.
     */
    private void scheduleSend(long delay) {
        this.resetSendState();
        setBusy(true);
        if (this.currentRequest != null) {
            byte[] datas = this.currentRequest.getDatas();
            if (null != datas) {
                UUID uuid = buildUuid(datas);
                // startAdvertising returns early while a previous advertisement is still running,
                // which is why onRequestCallback stops advertising before starting the next
                // request.
                startAdvertising(uuid);
            }
        }
        this.sendTimer = new Timer();
        this.sendTimer.schedule(new StatusRefreshTask(this), delay);
    }

    /**
     * Decodes the payload whose prefix has index 1. Its layout differs from V2 in the flag bits,
     * the version byte, a third alarm at bytes 10-12 and the sunset light at byte 14.
     */
    private void parseAdvertisementV1(BluetoothDevice device, int rssi, byte[] data, String dataHex) {
        String mac = device.getAddress();
        DeviceModel model = new DeviceModel();
        // Advertisements carry no name, so the user-given name is copied from the current device
        // when the MAC matches.
        if (null != this.currentDevice && mac.equals(this.currentDevice.mac)) {
            model.setClockName(this.currentDevice.getClockName());
        }
        model.setOnline(true);
        model.setMac(mac);
        model.setRssi(rssi);
        // productId 1 makes buildUuid use uuidHeaders.get(1) for commands to this clock.
        model.setProductId(1);

        // data[0] bits: 0 wake-up light, 1 24-hour mode, 2 voice control, 3 temperature unit; for
        // example 0x0B gives wake on, 24-hour on, voice off and unit 1.
        boolean wakeStat = ((data[0] & 0x01) >> 0) == 1;//bit-0:起床灯状态(0:关闭,1:打开)
        model.setWakeupLight(wakeStat);

        boolean is24Mode = ((data[0] & 0x02) >> 1) == 1;
        model.setIs24HourMode(is24Mode);

        boolean voiceControl = ((data[0] & 0x04) >> 2) == 1;
        model.setVoiceControl(voiceControl);
        int tempUnit = ((data[0] & 0x08) >> 3);//bit3:温度单位
        model.setTemperatureUnit(tempUnit);

        // The whole byte goes through ByteUtil.normalizeByte; V2 instead keeps only the low four
        // bits.
        int version = ByteUtil.normalizeByte(data[1]);
        model.setVersion(version);
        model.setCreateTime(DateFormats.SECOND_FORMAT.format(new Date()));

        AlarmModel alarm = parseAlarm(mac, 1, new byte[]{data[2], data[3], data[4]}, is24Mode);
        model.addAlarmModel(alarm);
        alarm = parseAlarm(mac, 2, new byte[]{data[5], data[6], data[7]}, is24Mode);
        model.addAlarmModel(alarm);

        // 室内温度,取出来需要减500
        short temperature = ByteUtil.toShort(data[9], data[8]);
        model.setTemperature(temperature - 500);
        alarm = parseAlarm(mac, 3, new byte[]{data[10], data[11], data[12]}, is24Mode);
        model.addAlarmModel(alarm);

        model.setPage(data[13] & 0xFF);
        model.setSunsetLight(data[14] & 0xFF);

        // The model is upserted into all three lists, so the next drain of each sees only the
        // newest copy per device.
        addReadyDevice(model);
        addChangedDevice(model);
        addTimerDevice(model);
        // With connected set the model is reported as found, together with the BluetoothDevice;
        // otherwise it is reported as offline.
        if (isConnected()) {
            notifyDeviceFound(model, device);
        } else {
            notifyDeviceOffline(model);
        }
    }

    /**
     * Synchronized so the hand-off from runNextCommand and the clearing in onConnectFailed do not
     * interleave with onRequestCallback.
     */
    private synchronized void setCurrentRequest(CmdRequest currentRequest) {
        if (BleAdvertiser.featureEnabled) {
            LedLog.logError(TAG, "setCurrentRequest " + ((currentRequest != null) ? currentRequest.toString() : "null"));
        }
        this.currentRequest = currentRequest;
    }

    /**
     * 请求结果回调
     */
    final synchronized void onRequestCallback(final CmdStat sendType, final Object result, final boolean isSend) {
        if (sendType == null) {
            return;
        }
        // The waiting callback for this type is answered even when the acknowledged type is not
        // the current request.
        final ResultCallback resultCallback = pendingCallbacks.get(sendType);
        if (BleAdvertiser.featureEnabled) {
            LedLog.logError("", "requestCallback:" + sendType.name());
        }
        if (null != resultCallback) {
            pendingCallbacks.remove(sendType);
            // The result is delivered on the main thread through ThreadHelper, after the callback
            // has been removed, so it fires at most once per registration.
            ThreadHelper.postToMain(new CallbackRunnable(this, isSend, resultCallback, result));
        }
        // An acknowledgment for any other type ends here, leaving the in-flight request and its
        // advertisement untouched.
        if (currentRequest == null || currentRequest.getType() != sendType) {
            return;
        }
        currentRequest.setComplete(true);
        try {
            // Advertising has to stop, clearing the running flag, before runNextCommand can start
            // the next advertisement.
            this.stopAdvertising();
            // After most commands busy stays set until the advertisement timeout fires. The
            // auto-page command skips that timer and clears busy at once when nothing else waits.
            if (currentRequest.getType() != CmdStat.SendAutoPageTab)
                this.scheduleAdvTimeout();
            // 自动切换页面不启动超时计时，发送列表为空时才结束忙碌状态
            else if (requestQueue.isEmpty()) {
                setBusy(false);
            }
        } catch (Exception e) {
            LedLog.logError("request callback error", e.getMessage());
        }
        // Pulls the next request only now that the current one is marked complete.
        this.runNextCommand();
    }

    /**
     * Listener calls are posted to the main thread, so they run after the scan or timer callback
     * has returned.
     */
    private void notifyDeviceFound(DeviceModel device, BluetoothDevice scannedDevice) {
        ThreadHelper.postToMain(new DeviceFoundRunnable(this, device, scannedDevice));
    }

    private void notifyDevicesUpdated(final List<DeviceModel> devices) {
        ThreadHelper.postToMain(new ListUpdateRunnable(this, devices));
    }

    private void dispatchDevices(List<DeviceModel> devices, boolean online) {
        ThreadHelper.postToMain(new NotifyListenersRunnable(this, devices, online));
    }

    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Equal only when both the unit and the raw temperature match, so the same reading shown in
     * another unit counts as changed.
     */
    private boolean isSameTemperature(DeviceModel old, DeviceModel newData) {
        return old.temperatureUnit == newData.temperatureUnit &&
                old.temperature == newData.temperature;
    }

    /**
     * Compares the first three alarms by position. Lists of equal size need at least three
     * entries, or get(2) throws.
     */
    boolean isSameAlarms(List<AlarmModel> oList, List<AlarmModel> nList) {
        if (null == oList || null == nList) {
            return false;
        }
        if (oList.size() != nList.size()) {
            return false;
        }
        AlarmModel oAlarm1 = oList.get(0);
        AlarmModel oAlarm2 = oList.get(1);
        AlarmModel oAlarm3 = oList.get(2);
        AlarmModel nAlarm1 = nList.get(0);
        AlarmModel nAlarm2 = nList.get(1);
        AlarmModel nAlarm3 = nList.get(2);
        return oAlarm1.equals(nAlarm1)
                && oAlarm2.equals(nAlarm2)
                && oAlarm3.equals(nAlarm3);
    }

    /**
     * Decodes the payload whose prefix has index 0: two alarms, a countdown timer in bytes 10-12
     * and RGB settings in bytes 15-16. productId is left unset.
     */
    private void parseAdvertisementV2(BluetoothDevice device, int rssi, byte[] data, String dataHex) {
        String mac = device.getAddress();
        DeviceModel model = new DeviceModel();
        if (null != this.currentDevice && mac.equals(this.currentDevice.mac)) {
            model.setClockName(this.currentDevice.getClockName());
        }
        model.setOnline(true);
        model.setMac(mac);
        model.setRssi(rssi);

        // data[0] example 0x25 (0010 0101): timerStat 1, 24-hour on, scroll off, light control
        // off, unit 1, RGB off, auto-colour off.
        int timerStat = data[0] & 0x03/*bit 0-1*/;
        model.setTimerStat(timerStat);

        boolean is24Mode = ((data[0] & 0x04) >> 2) == 1;
        model.setIs24HourMode(is24Mode);
        boolean scrollScreenStat = ((data[0] & 0x08) >> 3) == 1;
        model.setScrollScreenStat(scrollScreenStat);
        boolean lightControlStat = ((data[0] & 0x10) >> 4) == 1;
        model.setLightControlStat(lightControlStat);

        int tempUnit = ((data[0] & 0x20) >> 5);//bit5:温度单位
        model.setTemperatureUnit(tempUnit);

        boolean rgbLightStat = ((data[0] & 0x40) >> 6) == 1;//bit6:RGB灯光(0:关闭，1：打开)
        model.setRgbLight(rgbLightStat);
        boolean autoColorSwStat = ((data[0] & 0x80) >> 7) == 1;
        model.setAutoColorSwStat(autoColorSwStat);

        // data[1] example 0xB3 (1011 0011): version 3, has temperature, has RGB, no light control,
        // second hand on.
        int version = data[1] & 0x0F/*bit0-3*/;
        model.setVersion(version);

        boolean hasTemperatureStat = ((data[1] & 0x10) >> 4) == 1;
        model.setHasTemperature(hasTemperatureStat);
        boolean hasRgb = ((data[1] & 0x20) >> 5) == 1;
        model.setHasRgbLight(hasRgb);
        boolean hasLightControl = ((data[1] & 0x40) >> 6) == 1;
        model.setHasLightControl(hasLightControl);
        boolean hasSecondHandSw = ((data[1] & 0x80) >> 7) == 1;
        model.setSecondHandSwStat(hasSecondHandSw);
        model.setCreateTime(DateFormats.SECOND_FORMAT.format(new Date()));

        AlarmModel alarm = parseAlarm(mac, 1, new byte[]{data[2], data[3], data[4]}, is24Mode);
        model.addAlarmModel(alarm);
        alarm = parseAlarm(mac, 2, new byte[]{data[5], data[6], data[7]}, is24Mode);
        model.addAlarmModel(alarm);

        // 室内温度,取出来需要减500
        short temperature = ByteUtil.toShort(data[9], data[8]);
        model.setTemperature(temperature - 500);

        // Hours, minutes and seconds are formatted as-is without range checks; bytes 1, 5, 30 give
        // "01:05:30".
        String timer = String.format("%02d:%02d:%02d", (data[10] & 0xFF), (data[11] & 0xFF), (data[12] & 0xFF));
        model.setTimerInfo(timer);

        model.setPage(data[13] & 0xFF);
        model.setLighteness(data[14] & 0xFF);

        // Bytes 15 and 16 exist only in V2; the 32-byte buffer from onLeScan guarantees they can
        // be read.
        model.setRgbLightLevel(data[15] & 0xFF);
        model.setRgbLightness(data[16] & 0xFF);

        addReadyDevice(model);
        addChangedDevice(model);

        addTimerDevice(model);
        if (isConnected()) {
            notifyDeviceFound(model, device);
        } else {
            notifyDeviceOffline(model);
        }
    }

    /**
     * timerInfo must be non-null on the old model, since equals is called on it.
     */
    boolean isSameTimer(DeviceModel old, DeviceModel newData) {
        return old.timerInfo.equals(newData.timerInfo) &&
                old.timerStat == newData.timerStat;
    }

    /**
     * Like isSameAlarms but over the first two alarms, matching the two that parseAdvertisementV2
     * fills; both lists need at least two entries.
     */
    boolean isSameTimerAlarms(List<AlarmModel> oList, List<AlarmModel> nList) {
        if (null == oList || null == nList) {
            return false;
        }
        if (oList.size() != nList.size()) {
            return false;
        }
        AlarmModel oAlarm1 = oList.get(0);
        AlarmModel oAlarm2 = oList.get(1);
        AlarmModel nAlarm1 = nList.get(0);
        AlarmModel nAlarm2 = nList.get(1);
        return oAlarm1.equals(nAlarm1)
                && oAlarm2.equals(nAlarm2);
    }

    /**
     * Returns the index of the first prefix the text starts with, or -1 for empty or null input or
     * when none match; the index is the parser selector used in onLeScan.
     */
    private int findPrefixIndex(String manufacturerData) {
        if (!TextUtils.isEmpty(manufacturerData)) {
            for (int i = 0; i < this.scanPrefixes.size(); i += 1) {
                String key = this.scanPrefixes.get(i);
                if (manufacturerData.startsWith(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void notifyDeviceChanged(DeviceModel old, DeviceModel newData) {
        ThreadHelper.postToMain(new DeviceChangeRunnable(this, old, newData));
    }


    /**
     * Ignores 0 and repeats of the current state; otherwise it stores the new state and fires a
     * "ConnState" change with the old and new ints.
     */
    synchronized void setConnState(int connState) {
        int oldState = this.connState;
        if (connState == 0 || oldState == connState) {
            return;
        }
        this.connState = connState;
        this.changeSupport.firePropertyChange("ConnState", oldState, this.connState);
    }

    private void onConnected(String mac) {
        LedLog.logError("", "onConnected..." + mac);
        // 2200 is posted on the main thread; setCurrentDevice calls this only when activate
        // succeeds.
        postConnState(2200);
    }

    /**
     * Tears down all sending state: inactive, no current request, sequence reset, advertising and
     * timeout stopped (which also clears busy), queue emptied and session requests failed. 2201 is
     * posted only when isTryReconn is true.
     */
    private void onConnectFailed(boolean isTryReconn) {
        LedLog.logError("", "onConnectFailed...");
        deactivate();
        setCurrentRequest(null);
        // With sequence at 0, nextSequence hands out 1 next.
        sequence = 0;
        stopAdvertising();
        cancelAdvTimeout();
        requestQueue.clear();
        sessionHelper.failAllRequests();
        if (isTryReconn) {
            postConnState(2201);
        }
    }

    private void notifyDeviceOffline(DeviceModel device) {
        ThreadHelper.postToMain(new NotifyDeviceRunnable(this, device));
    }

    private void setConnected(boolean isConnected) {
        this.connected = isConnected;
    }

    private byte[] toBytes(String hex) {
        return ByteUtil.hexToBytes(hex);
    }

    /**
     * Low latency, high power and non-connectable, with timeout 0, which on Android means no time
     * limit; each advertisement runs until stopAdvertising is called.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        settingsBuilder.setConnectable(false);
        settingsBuilder.setTimeout(0);
        return settingsBuilder.build();
    }


    private int getAdvTimeout() {
        return this.advTimeout;
    }

    /**
     * Sequence number for each command, cycling 1..255: 254 → 255, then 255 → 1. onConnectFailed
     * and disconnect reset it to 0, so the first command after either gets 1.
     */
    private int nextSequence() {
        sequence += 1;
        if (sequence > 255) {
            sequence = 1;
        }
        return sequence;
    }


    /**
     * Every connection or adapter state goes through the main thread via a DelayedInvokeRunnable.
     */
    public void postConnState(final int connState) {
        ThreadHelper.postToMain(new DelayedInvokeRunnable(this, connState));
    }

    /**
     * 设置自动切换页面
     *
     * @param value
     * @param resultCallback
     */
    public void setAutoPageTab(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildAutoPageTab(fc, value);
        // SendAutoPageTab is handled specially in onRequestCallback: no advertisement timeout is
        // started for it.
        CmdRequest r = new CmdRequest(CmdStat.SendAutoPageTab, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Maps adapter power changes to connection states: off to 4005, on to 4006.
     */
    @Override
    public void handleAdapterState(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            final int state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF);
            // -1 marks the turning-on and turning-off states, which are dropped without a post.
            int connState = -1;
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    connState = 4005;
                    break;
                case BluetoothAdapter.STATE_ON:
                    connState = 4006;
                    break;
            }
            if (connState == -1) {
                return;
            }
            postConnState(connState);
        }
    }

    /**
     * 初始化
     *
     * @param context        上下文
     * @param resultCallback 结果回调
     */
    public void initialize(Context context, final ResultCallback resultCallback) {
        // The context is stored even when setup is skipped because the advertising flag is already
        // set.
        this.context = context;
        // Once setup has run, later calls only report success.
        if (BleAdvertiser.advertising) {
            if (resultCallback == null) {
                return;
            }
            resultCallback.onSuccess(true);
            return;
        }
        boolean supported = BleAdvertiser.initBluetooth(context);
        if (!supported) {
            if (resultCallback != null) {
                resultCallback.onError(401, "Error:Bluetooth LE advertising not supported!");
            }
            return;
        }
        // The scanner is set up and the session reset before the advertising flag is set and the
        // prefix lists are filled, so a later call skips all of this.
        this.initScanner();
        if (this.sessionHelper != null) {
            this.sessionHelper.reset();
        }
        BleAdvertiser.setAdvertising(true);
        this.initPrefixes();
        if (resultCallback == null) {
            return;
        }
        resultCallback.onSuccess(true);
    }

    /**
     * 设置扫描设备的回调
     */
    public void setScanCallback(DeviceCallback<DeviceModel, BluetoothDevice> callback) {
        // The caller's callback is wrapped in a ForwardingScanCallback.
        scanCallback = new ForwardingScanCallback(this, callback);
    }

    /**
     * 设置时钟系统时间
     *
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setTime(final ResultCallback resultCallback) {
        // Unlike the other setters there is no active check, so this queues even before a device
        // is selected; the result goes through a SendTimeCallback wrapping the caller's callback.
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildDateTime(fc);
        CmdRequest r = new CmdRequest(CmdStat.SendTimeSetting, cmd, fc);
        enqueue(r, new SendTimeCallback(this, resultCallback));
    }

    /**
     * 设置闹钟
     *
     * @param alarm          闹钟模型
     * @param resultCallback 结果回调接口
     */
    public void setAlarm(final AlarmModel alarm, final ResultCallback resultCallback) {
        // alarmTime like "07:30;AM" is cut at ';' and then at ':', giving hour 7 and minute 30.
        // Any parse or index error goes to the callback as error 201 with the message.
        try {
            int idx = alarm.index;
            boolean isOpen = alarm.alarmStat;
            String alarmRepeat = alarm.alarmRepeat;
            String time = alarm.alarmTime.split(";")[0];
            String[] hourAndMin = time.split(":");
            int hour = Integer.parseInt(hourAndMin[0]);
            int min = Integer.parseInt(hourAndMin[1]);
            sendAlarmSetting(idx, isOpen, alarmRepeat, hour, min, resultCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                resultCallback.onError(201, "" + e.getMessage());
            }
        }
    }

    /**
     * Upsert by DeviceModel.equals: a device already listed is replaced in place and keeps its
     * position.
     */
    protected void addChangedDevice(DeviceModel deviceModel) {
        int pos = updatedDevices.indexOf(deviceModel);
        if (pos == -1) {
            updatedDevices.add(deviceModel);
        } else {
            updatedDevices.set(pos, deviceModel);
        }
    }

    /**
     * 设置倒计时时间
     *
     * @param model          DeviceModel
     * @param resultCallback 结果回调接口
     */
    public void setTimerTime(DeviceModel model, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        // timerInfo is expected as "H:M:S". Parsing stops at the first bad field, leaving it and
        // the later fields 0; for example "1:x:5" sends 1, 0, 0.
        int h = 0, m = 0, s = 0;
        String[] strTime = model.timerInfo.split(":");
        try {
            h = Integer.parseInt(strTime[0]);
            m = Integer.parseInt(strTime[1]);
            s = Integer.parseInt(strTime[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildTimerTime(fc, h, m, s);
        CmdRequest r = new CmdRequest(CmdStat.SendTimerTime, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * 设置闹钟监听
     */
    public void setAlarmListener(final ValueChangeListener<List<AlarmModel>> callback) {
        this.alarmListener = callback;
    }

    /**
     * 添加监听回调
     */
    public void addPropertyListener(PropertyChangeListener listener) {
        // Logs the current count, then adds the listener only if an equal one is not already
        // registered, so repeated calls do not cause double notification.
        String msg = "addPropertyChangeListener(%s); number of listeners was == %d";
        msg = String.format(Locale.getDefault(), msg, listener,
                this.changeSupport.getPropertyChangeListeners().length);
        LedLog.logError(TAG, msg);
        if (!Arrays.asList(this.changeSupport.getPropertyChangeListeners()).contains(listener)) {
            this.changeSupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * The device is removed from the repository and deselected first; onConnectFailed(false) then
     * clears the queue and advertising without posting 2201.
     */
    public void deleteDevice(String mac) {
        DeviceRepository.getInstance().deleteDevice(mac);
        this.setCurrentDevice(null);
        this.onConnectFailed(false);
    }

    /**
     * getListeners runs first so the map exists. The listener is skipped when the same one is
     * already stored under any key, and ConcurrentHashMap rejects a null key or listener.
     */
    public void putListener(final String key, final DeviceScanListener listener) {
        List<DeviceScanListener> current = this.getListeners();
        if (!current.contains(listener)) {
            this.listeners.put(key, listener);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void startAdvertising(UUID uuid) {
        if (!BleAdvertiser.isAdvertiserSupported()) return;
        if (running) return;
        AdvertiseSettings settings = buildAdvertiseSettings();
        if (BleAdvertiser.leAdvertiser != null) {
            try {
                // Major and minor are 0 and the power byte is 3, so only the UUID changes from one
                // command to the next.
                AdvertiseData data = buildAdvertiseData(uuid, (short) 0, (short) 0, (byte) 3);
                if (running) {
                    BleAdvertiser.leAdvertiser.stopAdvertising(advertiseCallback);
                }
                // running is set before the start call so that stopAdvertising will act on this
                // advertisement.
                running = true;
                LedLog.logError("", "startAdvertising...");
                BleAdvertiser.leAdvertiser.startAdvertising(settings, data, advertiseCallback);

            } catch (Exception e) {
                LedLog.logError("", e.getMessage());
            }
        }
    }

    /**
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setLightControl(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildLightControl(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendLightControl, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Rejects null requests, a null type and null or empty data, returning false. An equal request
     * already waiting is replaced in place and keeps its queue position; otherwise the new one
     * goes to the back. The callback is registered before queuing so a fast acknowledgment still
     * finds it. It waits for onRequestCallback to finish, so a command sent from the success of
     * the last one starts after advertising has stopped.
     */
    public synchronized boolean enqueue(CmdRequest request, final ResultCallback callback) {
        if (request == null || request.getType() == null || request.getDatas() == null) {
            return false;
        }
        if (request.getDatas().length <= 0) {
            return false;
        }
        if (BleAdvertiser.featureEnabled) {
            LedLog.logError("", "enqueue:" + request.getType().name());
        }
        if (callback != null) {
            // A second request of the same type replaces the callback registered by the first.
            pendingCallbacks.put(request.getType(), callback);
        }
        int pos = requestQueue.indexOf(request);
        if (pos == -1) {
            requestQueue.add(request);
        } else {
            requestQueue.set(pos, request);
        }
        this.runNextCommand();
        return true;
    }

    /**
     * Event 5 is ignored; event 10 checks that the current device is still advertising and drains
     * timerDevices; every other event drains updatedDevices and, unless paused, refreshes the
     * current device.
     */
    public void onBleEvent(int event) {
        switch (event) {
            case 5:
                break;
            case 10:
                // Only when idle: a current device absent from timerDevices since the last tick is
                // treated as lost, and onConnectFailed(true) posts 2201.
                if (!isBusy() && null != this.currentDevice) {
                    if (!timerDevices.contains(this.currentDevice)) {//自己没有被发现
                        LedLog.logError("", "onTimeCheck...");
                        onConnectFailed(true);
                    }
                }
                // The list is cloned before clearing because dispatch runs later on the main
                // thread; the runnable keeps its own copy while the field refills.
                List<DeviceModel> timerDevices = (ArrayList) this.timerDevices.clone();
                this.timerDevices.clear();
                dispatchDevices(timerDevices, true);
                break;
            default:
                List<DeviceModel> updateDevices = (ArrayList) updatedDevices.clone();
                updatedDevices.clear();
                dispatchDevices(updateDevices, false);
                // Paused skips only the refresh; the drained list has already been dispatched.
                if (isPaused()) {
                    break;
                }
                refreshCurrentDevice();
                break;
        }
    }

    /**
     * 设置亮度
     *
     * @param value          亮度
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setLightness(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildLightness(fc, value);
        CmdRequest r = new CmdRequest(CmdStat.SendLightness, cmd, fc);
        enqueue(r, resultCallback);
    }

    public void setTimeFormat(boolean is24e, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildTimeFormat(fc, (byte) (is24e ? 0x01 : 0x00));
        CmdRequest r = new CmdRequest(CmdStat.SendTimeFormat, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Same upsert rule as addChangedDevice, for the list that onStop drains.
     */
    protected void addReadyDevice(DeviceModel deviceModel) {
        int pos = readyDevices.indexOf(deviceModel);
        if (pos == -1) {
            readyDevices.add(deviceModel);
        } else {
            readyDevices.set(pos, deviceModel);
        }
    }

    /**
     * 解除监听
     */
    public void removePropertyListener(PropertyChangeListener listener) {
        // Logs the count before removal; removing a listener that is not registered changes
        // nothing.
        String msg = "removePropertyChangeListener(%s); number of listeners was == %d";
        msg = String.format(Locale.getDefault(), msg, listener,
                this.changeSupport.getPropertyChangeListeners().length);
        LedLog.logError(TAG, msg);
        this.changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * A missing map is created and the method returns, since there is nothing to remove.
     */
    public void removeListener(String key) {
        if (null == this.listeners) {
            this.listeners = new ConcurrentHashMap<>();
            return;
        }
        if (this.listeners.containsKey(key)) {
            this.listeners.remove(key);
        }
    }

    public void setBusy(boolean busy) {
        this.busy.set(busy);
    }


    /**
     * 设置RGB灯自动变色开关
     *
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setRgbLightAutoColor(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildRGBLightAutoColorSw(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendRGBLightAutoColorSw, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Any earlier timeout is cancelled first, and the delay is never below 1000 ms: 500 becomes
     * 1000, and the default 2000 stays 2000.
     */
    protected void startAdvTimeout(int interval) {
        LedLog.logError("", "startAdvTimerOutTimer:" + interval);
        this.cancelTimer(this.advTimeoutTimer);
        this.advTimeoutTimer = new Timer();
        this.advTimeoutTimer.schedule(new AdvTimeoutTask(this), (interval >= 1000) ? interval : 1000);
    }


    /**
     * 设置page tab
     *
     * @param value          tab
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setPageTab(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildPageTab(fc, value);
        CmdRequest r = new CmdRequest(CmdStat.SendPageTab, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Same upsert rule, for the list that event 10 of onBleEvent drains and checks.
     */
    protected void addTimerDevice(DeviceModel deviceModel) {
        int pos = timerDevices.indexOf(deviceModel);
        if (pos == -1) {
            timerDevices.add(deviceModel);
        } else {
            timerDevices.set(pos, deviceModel);
        }
    }

    /**
     * 设置天空灯开关
     *
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setRgbLightSw(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildRGBLightSw(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendRGBLightSw, cmd, fc);
        enqueue(r, resultCallback);
    }

    public void setTimerListener(final ValueChangeListener<DeviceModel> callback) {
        this.timerListener = callback;
    }

    public void setScanListener(final ValueChangeListener<DeviceModel> callback) {
        this.scanListener = callback;
    }

    public void setDeviceListener(final ValueChangeListener<DeviceModel> callback) {
        this.deviceListener = callback;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 天空灯等级
     *
     * @param value          等级
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setRgbLightLevel(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildRGBLightLevel(fc, value);
        CmdRequest r = new CmdRequest(CmdStat.SendRGBLightLevel, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * 设置当前的设备
     */
    public void setCurrentDevice(DeviceModel currentDevice) {
        // Selecting a device sets advertiseName to its MAC. Clearing it deactivates. When the
        // active state flips on, onConnected posts 2200, which does not happen when one device
        // replaces another while already active.
        this.currentDevice = currentDevice;
        this.advertiseName = (currentDevice != null ? currentDevice.mac : null);
        if (currentDevice == null) {
            this.deactivate();
        } else if (this.activate()) {
            onConnected(currentDevice.mac);
        }
    }

    /**
     * 设置滚屏功能打开
     *
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setScrollScreen(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");

            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildScrollScreen(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendScrollScreen, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Snapshot, clear and then post, so devices found afterwards go into the next batch.
     */
    @Override
    void onStop() {
        List<DeviceModel> devices = (ArrayList) readyDevices.clone();
        readyDevices.clear();
        notifyDevicesUpdated(devices);
    }

    /**
     * 天空灯的亮度
     *
     * @param value          亮度
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setRgbLightness(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildRGBLightness(fc, value);
        CmdRequest r = new CmdRequest(CmdStat.SendRGBLightness, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * 秒针开关
     *
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setSecondHandSw(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildSecondHandSw(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendSecondHandSw, cmd, fc);
        enqueue(r, resultCallback);
    }

    public void setSunsetLight(int value, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildSunsetLight(fc, value);
        CmdRequest r = new CmdRequest(CmdStat.SendSunsetLight, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * 设置温度单位
     *
     * @param unit           温度单位
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setTemperatureUnit(int unit, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildTemperatureUnit(fc, unit);
        CmdRequest r = new CmdRequest(CmdStat.SendTemperatureUint, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * 语音控制
     *
     * @param isOpen         isOpen
     * @param resultCallback resultCallback 结果回调接口
     */
    public void setVoiceControl(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildVoiceControl(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendVoiceControl, cmd, fc);
        enqueue(r, resultCallback);
    }

    public void setTimerSwStat(int stat, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }

            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildTimerSwStat(fc, stat);
        CmdRequest r = new CmdRequest(CmdStat.SendTimerSwStat, cmd, fc);
        enqueue(r, resultCallback);
    }

    public void setWakeupLight(boolean isOpen, final ResultCallback resultCallback) {
        if (!isActive()) {
            if (resultCallback != null) {
                resultCallback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int fc = nextSequence();
        final byte[] cmd = CommandEncoder.buildWakeupLight(fc, isOpen);
        CmdRequest r = new CmdRequest(CmdStat.SendWakeupLight, cmd, fc);
        enqueue(r, resultCallback);
    }

    /**
     * Returns true only when this call moved the state from active to inactive.
     */
    public boolean deactivate() {
        return active.compareAndSet(true, false);
    }

    public String getCurrentMac() {
        return this.currentDevice != null ? this.currentDevice.getMac() : null;
    }

    public DeviceModel getCurrentDevice() {
        return this.currentDevice;
    }

    protected long getRequestInterval() {
        return this.requestInterval;
    }

    /**
     * 是否处于活动状态
     */
    public boolean isActive() {
        // Requires both advertiser support and the active flag, so every setter guarded by this
        // fails with 402 on unsupported hardware.
        return BleAdvertiser.isAdvertiserSupported() && active.get();
    }

    public boolean isBusy() {
        return busy.get();
    }

    @Override
    public void onLeScan(final BluetoothDevice scannedDevice, final int rssi, final byte[] bytes) {
        try {
            String[] pkt = PacketParser.parsePacket(bytes);
            //获取设备信息。
            int version = findPrefixIndex(pkt[3]);
            if (version != -1) {
                String prefix = this.scanPrefixes.get(version);
                LedLog.logError("--" + prefix, scannedDevice.getAddress() + " manufacturer data:" + pkt[3]);
                String mac = scannedDevice.getAddress().replace(":", "");
                final String data = pkt[3].replace(prefix, "").replace(mac, "");
                final byte[] dataBytes = toBytes(data);
                // The payload is copied into a zeroed 32-byte buffer so parsers can read up to
                // index 16 on short data; a payload longer than 32 bytes makes arraycopy throw,
                // and the catch below logs it.
                byte[] bs = new byte[32];
                System.arraycopy(dataBytes, 0, bs, 0, dataBytes.length);
                // Index 0 ("8AA8") selects V2; any other match, only index 1 ("034D"), selects V1.
                if (version == 0) {
                    this.parseAdvertisementV2(scannedDevice, rssi, bs, data);
                } else {
                    this.parseAdvertisementV1(scannedDevice, rssi, bs, data);
                }
            }
        } catch (Exception e) {
            LedLog.logError("onLeScan", e.getMessage());
            e.printStackTrace();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isConnected() {
        return this.connected;
    }


    /**
     * Returns true only when this call moved the state from inactive to active, which
     * setCurrentDevice uses to post 2200 once.
     */
    public boolean activate() {
        return active.compareAndSet(false, true);
    }

    protected void scheduleAdvTimeout() {
        startAdvTimeout(getAdvTimeout());
    }

    /**
     * Clears the advertised name and the sequence, deactivates, and sets connected to true, so
     * parsed devices are then reported as found.
     */
    public void disconnect() {
        advertiseName = null;
        sequence = 0;
        deactivate();
        setConnected(true);
    }

    /**
     * Busy is cleared before the timer is cancelled, so sends and refreshes are unblocked even
     * when no timer was set.
     */
    protected void cancelAdvTimeout() {
        setBusy(false);
        if (this.advTimeoutTimer != null) {
            this.advTimeoutTimer.cancel();
            this.advTimeoutTimer = null;
        }
    }

    /**
     * Acts only when an advertisement is running and an advertiser exists, and clears running so
     * the next startAdvertising goes ahead.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopAdvertising() {
        if (!BleAdvertiser.isAdvertiserSupported()) return;
        if (!running) return;
        if (BleAdvertiser.leAdvertiser != null) {
            LedLog.logError("", "stopAdvertising...");
            BleAdvertiser.leAdvertiser.stopAdvertising(advertiseCallback);
            running = false;
        }
    }

    /**
     * Refreshes the repository, restores advertiseName from the current device, and sets connected
     * to false, so parsed devices are then reported as offline.
     */
    public void clearConnection() {
        DeviceRepository.getInstance().refreshDevices();
        if (null != this.currentDevice) {
            this.advertiseName = this.currentDevice.mac;
        }
        setConnected(false);
    }

}
