package marker;

/**
 * An edge of a calliper: ONE its start, TWO its end.
 */
public enum MarkerPart {
    ONE,
    TWO
}
