/*
 * Stores a Date as epoch milliseconds from getTime; a null Date gives null.
 */
package util.converter;

import java.util.Date;

/**
 * Date转换器
 */
public class DateConverter extends TypeConverter<Long, Date> {

    @Override
    public Long convert(Date ob) {
        return (ob == null ? null : ob.getTime());
    }

}
