/*
 * Names two directions, forward and backward.
 */
package app.filter;

public enum Direction {
    FORWARD,
    BACKWARD
}
