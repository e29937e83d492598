/*
 * Stores a Character as a one-character String, with a null Character giving a null String.
 */
package util.converter;

/**
 * Character转换器
 */
public class CharacterConverter extends TypeConverter<String, Character> {

    @Override
    public String convert(Character ob) {
        return (ob != null ? new String(new char[]{ob}) : null);
    }

}
