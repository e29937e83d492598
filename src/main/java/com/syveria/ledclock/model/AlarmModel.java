/*
 * Holds one alarm slot: its index, on/off state, time text and a seven-character binary repeat
 * mask. getRepeat packs state and mask into the same single byte that
 * CommandEncoder.buildAlarmSetting produces. equals and hashCode let alarm lists be compared by
 * content.
 */
package com.syveria.ledclock.model;

import com.syveria.ledclock.adv.base.BaseModel;
import com.syveria.ledclock.adv.log.ByteUtil;

public class AlarmModel extends BaseModel {

    /**
     * MAC
     */
    public String mac;
    /**
     * 索引值
     */
    public int index;
    /**
     * 状态
     */
    public boolean alarmStat;
    /**
     * 闹钟时间
     */
    public String alarmTime = "08:00;AM";

    /**
     * 重复设置
     */
    public String alarmRepeat = "0000000";


    public AlarmModel() {
    }

    public String getAlarmRepeat() {
        return alarmRepeat;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public int getIndex() {
        return index;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Bit 7 is the on/off flag and the rest is the mask: alarmStat true with "1000001" gives 0x80
     * | 65 = 0xC1. Byte.parseByte rejects masks above "1111111", so a mask must stay within seven
     * bits.
     */
    public byte getRepeat() {
        byte value = 0x00;
        if (alarmStat) {
            value |= 0x80;
        }
        value |= Byte.parseByte(alarmRepeat, 2);
        return value;
    }

    public boolean isAlarmStat() {
        return alarmStat;
    }

    public void setAlarmRepeat(byte alarmRepeat) {
        this.alarmRepeat = ByteUtil.toBinaryString(alarmRepeat, 7);
    }

    public void setAlarmRepeat(String alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }

    public void setAlarmStat(boolean alarmStat) {
        this.alarmStat = alarmStat;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Uses only the time and repeat text, a subset of the fields equals compares, so equal alarms
     * always share a hash.
     */
    @Override
    public int hashCode() {
        return alarmTime.hashCode() + alarmRepeat.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof AlarmModel)) return false;

        AlarmModel model = (AlarmModel) obj;
        // mac is not compared, so matching slots from two different clocks count as equal; a null
        // alarmTime or alarmRepeat throws NullPointerException.
        return alarmStat == model.alarmStat
                && index == model.index
                && alarmTime.equals(model.alarmTime)
                && alarmRepeat.equals(model.alarmRepeat);
    }

    @Override
    public String toString() {
        return "AlarmModel{" +
                "mac='" + mac + '\'' +
                ", index=" + index +
                ", alarmStat=" + alarmStat +
                ", alarmTime='" + alarmTime + '\'' +
                ", alarmRepeat='" + alarmRepeat + '\'' +
                '}';
    }
}
