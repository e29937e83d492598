/*
 * Names four of the CmdStat commands (time, timer state, timer time and alarm) without codes.
 */
package com.syveria.ledclock.adv.diff;

public enum CommandType {
    /**
     * 发送信息-时间
     */
    SendTimeSetting,
    /**
     * 发送信息-计时器状态
     */
    SendTimerSwStat,
    /**
     * 发送信息-计时器计时
     */
    SendTimerTime,
    /**
     * 发送信息-闹钟设置
     */
    SendAlarmSetting
}
