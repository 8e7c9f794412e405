package marker;

/**
 * How far a calliper has been placed: HIDDEN (nothing yet), ONE (start set), TWO (end set, still
 * being dragged), THREE (placed; a touch inside it moves it).
 */
public enum MarkerStage {
    HIDDEN,
    ONE,
    TWO,
    THREE
}
