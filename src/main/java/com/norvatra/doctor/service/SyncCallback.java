/*
 * Retrofit callback for the token sync request: a failure prints "Error" and any reply, whatever
 * its status code, prints its HTTP status message to standard output.
 */
package com.norvatra.doctor.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SyncCallback implements Callback<Object> {
    SyncCallback() {
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        System.out.print((Object) "Error");
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        System.out.print((Object) String.valueOf(response != null ? response.message() : null));
    }
}
