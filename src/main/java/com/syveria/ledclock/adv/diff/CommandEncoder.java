/*
 * Builds the byte frames sent to the clock: every frame starts with the caller's type code in byte
 * 0 and a fixed command code in byte 1, followed by one to six payload bytes. Each builder is
 * static and stateless and allocates a fresh array, and ints are narrowed to their low eight bits
 * without range checks. buildDateTime takes its payload from toDateBytes. prependMac wraps any
 * finished frame with six MAC bytes, so a caller builds the frame first and prepends the address
 * second.
 */
package com.syveria.ledclock.adv.diff;

import android.text.TextUtils;

import com.syveria.ledclock.model.DeviceModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommandEncoder {

    /**
     * 发送信息:时间
     */
    public static byte[] buildDateTime(int typeCode) {
        // Eight bytes: type, command 0x01, then year offset, month, day, hour, minute and second
        // taken from the current clock.
        byte[] cmd = new byte[8];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x01;
        byte[] date = toDateBytes(new Date());

        // Copies only six of the seven date bytes, dropping the hundredths-of-a-second value at
        // the end so the frame stays eight bytes long.
        System.arraycopy(date, 0, cmd, 2, date.length - 1);
        return cmd;
    }

    /**
     * 发送信息-12/24时制
     */
    public static byte[] buildTimeFormat(int typeCode, byte timeFormat) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0f;
        // Only exactly 1 encodes as 1; 0, 2 or a negative value all encode as 0.
        cmd[2] = (byte) (timeFormat == 1 ? 1 : 0);
        return cmd;
    }

    /**
     * 发送信息-自动页面切换
     */
    public static byte[] buildAutoPageTab(int typeCode, int autoPageTab) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0d;
        // Narrowing keeps only the low byte, so 300 would go out as 44; values are expected in 0
        // to 255.
        cmd[2] = (byte) autoPageTab;
        return cmd;
    }

    /**
     * 发送信息:计时器状态
     *
     * @param state 计时器状态
     */
    public static byte[] buildTimerSwStat(int typeCode, int state) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x02;
        cmd[2] = (byte) (state);
        return cmd;
    }


    /**
     * 发送信息:计时器计时
     *
     * @param typeCode 操作模块类型码
     * @param hour     小时
     * @param min      分钟
     * @param sec      秒钟
     */
    public static byte[] buildTimerTime(int typeCode, int hour, int min, int sec) {
        byte[] cmd = new byte[5];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x03;
        // Each field is a separate byte with no carry between them, so 90 minutes is sent as 90,
        // not as 1 h 30 min.
        cmd[2] = (byte) hour;
        cmd[3] = (byte) min;
        cmd[4] = (byte) sec;
        return cmd;
    }

    /**
     * 发送信息-闹钟设置
     */
    public static byte[] buildAlarmSetting(int typeCode, int index, boolean stat, String repeat, int hour, int min) {
        byte[] cmd = new byte[6];
        cmd[0] = (byte) typeCode;

        cmd[1] = 0x04;
        cmd[2] = (byte) index;
        byte x;
        // Bit 7 carries the on/off state and the low bits carry the repeat mask parsed as base 2:
        // stat true with "0000011" gives 0x80 | 0x03 = 0x83. A repeat string that is empty or not
        // binary throws NumberFormatException.
        if (stat) {
            x = 0x00 | (byte) 0x80;
            x = (byte) (x | (byte) Integer.parseInt(repeat, 2));
        } else {
            x = (byte) Integer.parseInt(repeat, 2);
        }
        cmd[3] = x;
        cmd[4] = (byte) hour;
        cmd[5] = (byte) min;
        return cmd;
    }


    /**
     * 发送信息-设置温度单位
     */
    public static byte[] buildTemperatureUnit(int typeCode, int temperatureUnit) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x05;
        // Only TEMPERATURE_C maps to 0x00; every other value, not just TEMPERATURE_F, maps to
        // 0x01.
        byte unit = (byte) (temperatureUnit == DeviceModel.TEMPERATURE_C ? 0x00 : 0x01);
        cmd[2] = unit;
        return cmd;
    }

    /**
     * 发送信息-发送选择界面
     */
    public static byte[] buildPageTab(int typeCode, int pageIndex) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x06;
        cmd[2] = (byte) (pageIndex);
        return cmd;
    }

    /**
     * 发送信息-滚动显示
     */
    public static byte[] buildScrollScreen(int typeCode, boolean scrollStat) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x07;
        cmd[2] = (byte) (scrollStat ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-灯光，开关，手动，自动
     */
    public static byte[] buildLightControl(int typeCode, boolean isAuto) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x08;
        cmd[2] = (byte) (isAuto ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-亮度
     */
    public static byte[] buildLightness(int typeCode, int lighteness) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x09;
        cmd[2] = (byte) (lighteness);
        return cmd;
    }

    /**
     * 发送信息-RGB灯开关
     */
    public static byte[] buildRGBLightSw(int typeCode, boolean isOnOff) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0A;
        cmd[2] = (byte) (isOnOff ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-RGB灯等级
     */
    public static byte[] buildRGBLightLevel(int typeCode, int level) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0B;
        cmd[2] = (byte) (level);
        return cmd;
    }

    /**
     * 发送信息-RGB灯亮度
     */
    public static byte[] buildRGBLightness(int typeCode, int rgbLightness) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0C;
        cmd[2] = (byte) (rgbLightness);
        return cmd;
    }

    /**
     * 发送信息-彩灯自动渐变/单色控制
     */
    public static byte[] buildRGBLightAutoColorSw(int typeCode, boolean userAutoColorSw) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x0E;
        cmd[2] = (byte) (userAutoColorSw ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-秒针显示/隐藏
     */
    public static byte[] buildSecondHandSw(int typeCode, boolean stat) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x10;
        cmd[2] = (byte) (stat ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-语音播报
     */
    public static byte[] buildVoiceControl(int typeCode, boolean isVoiceControl) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x12;
        cmd[2] = (byte) (isVoiceControl ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-起床灯
     */
    public static byte[] buildWakeupLight(int typeCode, boolean isWakeupLight) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x13;
        cmd[2] = (byte) (isWakeupLight ? 0x01 : 0x00);
        return cmd;
    }

    /**
     * 发送信息-日落灯
     */
    public static byte[] buildSunsetLight(int typeCode, int sunsetLight) {
        byte[] cmd = new byte[3];
        cmd[0] = (byte) typeCode;
        cmd[1] = 0x14;
        cmd[2] = (byte) (sunsetLight);
        return cmd;
    }


    /**
     * Formats the date as seven dash-separated fields and turns each into one byte: year minus
     * 2000, month 1-12, day, hour 0-23, minute, second, and milliseconds divided by ten (987 ms
     * becomes 98).
     */
    private static byte[] toDateBytes(Date date) {
        byte[] result = new byte[7];
        String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(date);
        String[] split = format.split("-");
        for (int i = 0; i < result.length; i++) {
            byte data;
            if (i == 0) {
                // If the offset exceeds 127, the signed byte wraps negative.
                data = (byte) (Integer.parseInt(split[i]) - 2000);
            } else if (i == result.length - 1) {
                data = (byte) (Integer.parseInt(split[i]) / 10);
            } else {
                data = (byte) Integer.parseInt(split[i]);
            }
            result[i] = data;
        }
        return result;
    }

    /**
     * Returns a new array six bytes longer than the frame, holding the parsed MAC first and the
     * unchanged frame after it.
     */
    public static byte[] prependMac(byte[] oldBytes, String mac) {
        byte[] result = new byte[oldBytes.length + 6];

        byte[] macBytes = new byte[6];
        // A null or empty mac skips parsing and leaves the six leading bytes at zero instead of
        // failing.
        if (!TextUtils.isEmpty(mac)) {
            String[] split = mac.split(":");
            for (int i = 0; i < macBytes.length; i++) {
                // Each colon-separated group is read as hex, so "FF" becomes (byte) 0xFF. Fewer
                // than six groups throws ArrayIndexOutOfBoundsException, and extra groups are
                // ignored.
                macBytes[i] = (byte) Integer.parseInt(split[i], 16);
            }
        }
        System.arraycopy(macBytes, 0, result, 0, macBytes.length);

        System.arraycopy(oldBytes, 0, result, 6, oldBytes.length);
        return result;
    }

}
