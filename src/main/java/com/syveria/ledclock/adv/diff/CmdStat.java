/*
 * Enumerates the clock commands, each paired with the code that CommandEncoder writes into byte 1
 * of the matching frame; codes run from 0x01 to 0x14 with 0x11 unassigned.
 */
package com.syveria.ledclock.adv.diff;

public enum CmdStat {
    /**
     * 发送信息-时间
     */
    SendTimeSetting(0x01),
    /**
     * 发送信息-计时器状态
     */
    SendTimerSwStat(0x02),
    /**
     * 发送信息-计时器计时
     */
    SendTimerTime(0x03),
    /**
     * 发送信息-闹钟设置
     */
    SendAlarmSetting(0x04),
    /**
     * 发送信息-摄氏/华氏
     */
    SendTemperatureUint(0x05),
    /**
     * 发送信息-发送选择界面
     */
    SendPageTab(0x06),

    /**
     * 发送信息-滚动显示
     */
    SendScrollScreen(0x07),

    /**
     * 发送信息-灯光，开关，手动，自动
     */
    SendLightControl(0x08),

    /**
     * 发送信息-亮度
     */
    SendLightness(0x09),

    /**
     * 发送信息-RGB灯开关
     */
    SendRGBLightSw(0x0A),

    /**
     * 发送信息-RGB灯等级
     */
    SendRGBLightLevel(0x0B),

    /**
     * 发送信息-RGB灯亮度
     */
    SendRGBLightness(0x0C),

    /**
     * 发送信息-自动页面切换
     */
    SendAutoPageTab(0x0D),

    /**
     * 发送信息-彩灯自动渐变/单色控制
     */
    SendRGBLightAutoColorSw(0x0E),

    /**
     * 发送信息-12/24时制
     */
    SendTimeFormat(0x0F),

    /**
     * 发送信息-秒针显示
     */
    SendSecondHandSw(0x10),

    /**
     * 发送信息-语音播报
     */
    SendVoiceControl(0x12),

    /**
     * 发送信息-起床灯
     */
    SendWakeupLight(0x13),

    /**
     * 发送信息-日落灯
     */
    SendSunsetLight(0x14),
    ;
    /**
     * Command byte for this constant; callers read it directly, as toString gives it only in
     * decimal.
     */
    public int nCode;

    CmdStat(int code) {
        this.nCode = code;
    }

    /**
     * Yields the code in decimal, not the constant name: SendRGBLightSw (0x0A) prints "10", so use
     * name() when the identifier is needed.
     */
    @Override
    public String toString() {
        return String.valueOf(this.nCode);
    }
}
