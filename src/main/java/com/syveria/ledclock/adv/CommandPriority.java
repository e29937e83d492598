/*
 * Three command priority levels, declared in ascending order from LOW to HIGH.
 */
package com.syveria.ledclock.adv;

public enum CommandPriority {
    LOW,NORMAL,HIGH;
}
