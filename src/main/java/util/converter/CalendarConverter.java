/*
 * Stores a Calendar as epoch milliseconds from getTimeInMillis, and a null Calendar as null.
 */
package util.converter;

import java.util.Calendar;

/**
 * Calendar转换器
 */
public class CalendarConverter extends TypeConverter<Long, Calendar> {

    @Override
    public Long convert(Calendar ob) {
        return (ob == null ? null : ob.getTimeInMillis());
    }

}
