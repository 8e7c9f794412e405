package app.util.callback;

/**
 * Delivers two ints in one call, in the order passed.
 */
public interface IntPairCallback {
    /**
     * Callback that receives a pair of integers.
     */
    void onPair(int first, int second);
}
