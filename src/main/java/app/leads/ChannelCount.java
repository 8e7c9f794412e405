/*
 * Enumerates the possible channel counts: one, two or three.
 */
package app.leads;

public enum ChannelCount {
    ONE, TWO, THREE
}
