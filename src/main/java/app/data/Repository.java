/*
 * Data source contract that exposes a name, accepts a listener and returns pending data results,
 * optionally forcing an update.
 */
package app.data;

import async.PendingResult;

import model.DataResult;

public interface Repository {
    void setListener(RepositoryListener listener);

    String getName();

    PendingResult<DataResult> observeData(boolean forceUpdate);
}
