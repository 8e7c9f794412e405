package com.norvatra.doctor.activity

import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//region Class: MessageCallback
internal class MessageCallback(private val activity: CaseDetailsActivity) : Callback<Any> {

    /**
     * Any transport failure marks the case unread.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        activity.isRead = false
        print("Error")
    }

    /**
     * Any HTTP response, including an error status, marks the case read.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>?) {
        activity.isRead = true
        print(response?.message())
    }

}
//endregion
