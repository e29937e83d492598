/*
 * Turns a BigDecimal into its toString text for storage, passing null through as null.
 */
package util.converter;

import java.math.BigDecimal;

/**
 * BigDecimal转换器
 */
public class BigDecimalConverter extends TypeConverter<String, BigDecimal> {

    @Override
    public String convert(BigDecimal ob) {
        return (ob == null ? null : ob.toString());
    }

}
