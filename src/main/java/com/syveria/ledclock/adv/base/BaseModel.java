/*
 * Serializable base for the alarm and device models, carrying two public int codes.
 */
package com.syveria.ledclock.adv.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 类型码
     */
    public int pairCode;
    /**
     * 事件码
     */
    public int eventCode;

}
