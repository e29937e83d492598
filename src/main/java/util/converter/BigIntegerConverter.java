/*
 * Turns a BigInteger into its decimal toString text for storage, passing null through unchanged.
 */
package util.converter;

import java.math.BigInteger;

/**
 * BigInteger转换器
 */
public class BigIntegerConverter extends TypeConverter<String, BigInteger> {

    @Override
    public String convert(BigInteger ob) {
        return (ob == null ? null : ob.toString());
    }

}
