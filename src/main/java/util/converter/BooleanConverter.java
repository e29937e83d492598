/*
 * Stores a Boolean as integer 1 for true and 0 for false; null stays null.
 */
package util.converter;

/**
 * Boolean转换器
 */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer convert(Boolean ob) {
        return (ob == null ? null : ob ? 1 : 0);
    }

}
