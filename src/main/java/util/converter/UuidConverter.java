/*
 * Stores a UUID as its standard hyphenated string form, and a null UUID as null.
 */
package util.converter;

import java.util.UUID;

/**
 * UUID转换器
 */
public class UuidConverter extends TypeConverter<String, UUID> {

    @Override
    public String convert(UUID ob) {
        return (ob != null ? ob.toString() : null);
    }

}
