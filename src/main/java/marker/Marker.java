package marker;

/**
 * One calliper: its kind, the x of its start, end and centre, the y of its measuring line and its
 * stage. A new or reset marker is HIDDEN with every position 0.
 */
public final class Marker {
    private MarkerKind kind;
    private float start;
    private float end;
    private float center;
    private float y;
    private MarkerStage stage = MarkerStage.HIDDEN;

    public Marker(MarkerKind kind) {
        this.kind = kind;
    }

    public MarkerKind getKind() {
        return kind;
    }

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public float getCenter() {
        return center;
    }

    public void setCenter(float center) {
        this.center = center;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public MarkerStage getStage() {
        return stage;
    }

    public void setStage(MarkerStage stage) {
        this.stage = stage;
    }

    /**
     * Makes this a new, hidden calliper of that kind.
     */
    public void reset(MarkerKind kind) {
        this.kind = kind;
        start = 0f;
        end = 0f;
        center = 0f;
        y = 0f;
        stage = MarkerStage.HIDDEN;
    }
}
