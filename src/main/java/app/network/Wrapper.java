/*
 * Holds one value of type T, fixed when the wrapper is built.
 */
package app.network;

public class Wrapper<T> {
    private final T value;
    public Wrapper(T value) {

        this.value = value;
    }

}
