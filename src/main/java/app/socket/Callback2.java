package app.socket;

/**
 * A listener for events.
 */
public interface Callback2 {

  /**
   * Called upon event.
   *
   * @param args data received from the event.
   */
  public void call(Object... args);
}
