/*
 * Retrofit callback for the FCM token sync that prints the HTTP status message or "Error" to
 * standard output and does nothing else.
 */
package com.norvatra.doctor.service;

import java.io.PrintStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
update notification callback
 */
public final class SyncFcmCallback implements Callback<Object> {

    SyncFcmCallback() {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        PrintStream printStream = System.out;
        printStream.print("Error");
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
            // Called for any HTTP response, error statuses included.
            String message = response.message();
            PrintStream printStream = System.out;
            printStream.print(message);
    }
}
