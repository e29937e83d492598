package clock.data;

/**
 * 占位符
 */

class Placeholder {
}
