/*
 * Wrapper around a byte array; getBytes returns the same array reference.
 */
package util.binary;

/**
 * 二进制数据对象
 */
public class BinaryData {
    private byte[] bytes;

    public byte[] getBytes() {
        return bytes;
    }
}
