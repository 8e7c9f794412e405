package com.norvatra.doctor.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.api.ApiClient;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.utils.AppPreferences;

/**
 * A custom FCM service
 * used to receive the new FCM token when it changes
 * in order to sync it with the server
 */
public final class FcmInstanceIdService extends FirebaseMessagingService {

    @Override
    public void k(String newToken) {
        super.k(newToken);
        UserBean userBean = AppPreferences.Companion.getUser(FcmInstanceIdService.this);
        // Sync only for a stored user with a session token, and never send an empty token.
        if(userBean != null && userBean.getToken() != null) {
            if (newToken.length() > 0) {
                ApiClient apiClient = new ApiClient();
                // The outcome is just printed by SyncCallback; a failed sync is not retried.
                apiClient.getApiInterface().syncFcmId(userBean.getToken(), newToken, getString(R.string.OS)).enqueue(new SyncCallback());
            }
        }
    }

}
