/*
 * A two-value read/unread filter choice that carries no data.
 */
package app.assignment;

public enum ReadFilter {
    READ,
    UNREAD
}
