/*
 * Declares one result callback that takes a saved flag, a reason, notes and extra info text.
 */
package app.dialog;

public interface ParkingReasonCallback {

  void onResult(boolean saved, String reason, String notes, String extraInfo);
}
