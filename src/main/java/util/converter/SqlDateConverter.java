/*
 * Stores a java.sql.Date as epoch milliseconds through getTime; null passes through unchanged.
 */
package util.converter;

/**
 * SqlDate转换器
 */
public class SqlDateConverter extends TypeConverter<Long, java.sql.Date> {

    @Override
    public Long convert(java.sql.Date ob) {
        return (ob == null ? null : ob.getTime());
    }

}
