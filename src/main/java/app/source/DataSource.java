/*
 * Declares a named source of string values that can be observed as a stream, with listener
 * registration.
 */
package app.source;

import stream.DataStream;

public interface DataSource {
    interface Listener {

    }

    String getName();

    DataStream<String> observe();

    void addListener(Listener listener);
}
