package util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串不为空
     *
     * @param string 字符串
     * @return true: 不为空; false: 为空
     */
    public static boolean isNotEmpty(final String string) {
        // Null and "" both count as empty; whitespace-only strings count as not empty.
        return string != null
                && !(string.equals(""))
                && string.length() > 0;
    }
}
