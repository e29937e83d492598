/*
 * Command request model: a CmdStat type, an optional data payload, a priority code and a
 * completion flag. Requests sort by the type's nCode first and then by priority code, both
 * ascending. Equality looks only at the type, so two requests with the same type but different
 * data count as equal.
 */
package com.syveria.ledclock.adv;

import com.syveria.ledclock.adv.base.BaseModel;
import com.syveria.ledclock.adv.diff.CmdStat;

import java.util.Arrays;

public class CmdRequest extends BaseModel implements Comparable<CmdRequest> {

    private CmdStat type;
    // 数据内容
    private byte[] datas;
    /**
     * Defaults to 0 when the constructor takes no priority.
     */
    private int priorityCode = 0;
    private boolean isComplete = false;
    /**
     * 外部cmd
     */
    public boolean isOutSideCmd = true;

    /**
     * Leaves datas null.
     */
    public CmdRequest(CmdStat type) {
        this.type = type;
    }

    public CmdRequest(CmdStat type, byte[] datas) {
        super();
        this.type = type;
        this.datas = datas;
    }

    public CmdRequest(CmdStat type,byte[] cmd,boolean isOut) {
        super();
        this.type = type;
        datas = cmd;
        isOutSideCmd = isOut;
    }

    public CmdRequest(CmdStat type, byte[] datas, int priorityCode) {
        super();
        this.type = type;
        this.datas = datas;
        this.priorityCode = priorityCode;
    }

    /**
     * Example: nCode 2 against nCode 5 gives -1 whatever the priorities are. With equal nCode,
     * priority 3 against 1 gives 1, and equal priorities give 0.
     */
    public int compareTo(CmdRequest request) {
        int result = 0;
        if (this.type.nCode > request.type.nCode)// 先比较类型码
            result = 1;
        else if (this.type.nCode < request.type.nCode)
            result = -1;
        else {// 如果类型码相同，则看两个请求的优先级高低
            if (this.priorityCode > request.priorityCode)
                result = 1;
            else if (this.priorityCode < request.priorityCode)
                result = -1;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CmdRequest)) {
            return false;
        }
        CmdRequest cmdEntry = (CmdRequest) o;
        // Compares the CmdStat by reference, and never looks at the data or priority.
        if (cmdEntry.getType() == type) {
            return true;
        } else {
            return false;
        }
    }

    public byte[] getDatas() {
        return datas;
    }

    public int getPriorityCode() {
        return priorityCode;
    }

    public CmdStat getType() {
        return type;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public void setPriorityCode(int priorityCode) {
        this.priorityCode = priorityCode;
    }

    public void setType(CmdStat type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // type.name() is called, so type must be non-null here; a null datas prints as "null".
        return "CmdRequest [type=" + type.name() + ", datas=" + Arrays.toString(datas) + ", priorityCode=" + priorityCode + ", isComplete=" + isComplete + "]";
    }

}
