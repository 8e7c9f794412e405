/*
 * Retrofit callback for the token sync request; it only prints a failure marker or the response
 * message.
 */
package com.norvatra.doctor.activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FcmSyncCallback : Callback<Any> {
    override fun onFailure(call: Call<Any>?, e: Throwable?) {
        print("Error")
    }

    override fun onResponse(call: Call<Any>?, response: Response<Any>?) = print(response?.message())
}
