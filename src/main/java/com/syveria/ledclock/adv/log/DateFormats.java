/*
 * Shared date patterns: minute and second stamps that separate every field with dashes, and an
 * ISO-style timestamp with milliseconds and a numeric zone offset.
 */
package com.syveria.ledclock.adv.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateFormats {

    public static final DateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
    public static final DateFormat SECOND_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
}
