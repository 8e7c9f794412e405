package marker;

/**
 * Which of the three callipers a marker is.
 */
public enum MarkerKind {
    ONE,
    TWO,
    THREE
}
