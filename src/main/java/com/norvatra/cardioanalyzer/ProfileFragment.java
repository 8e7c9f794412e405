/*
 * Shows the signed-in user's name and domain on a profile screen and runs logout through a
 * confirmation dialog. The user is read once from AppPreferences when the fragment is built and
 * kept in user. The static helpers let anonymous listeners reach that field and the private logout
 * and dialog methods. onActivityCreated fills the text views through findCachedView and wires the
 * buttons. The logout button opens showLogoutDialog, which calls the server and, on 200 or 401,
 * ends in logout. Views are cached per id and the cache is emptied in onDestroyView, so lookups
 * only work while a view exists.
 */
package com.norvatra.cardioanalyzer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvatra.doctor.activity.SplashActivity;
import com.norvatra.doctor.api.ApiClient;
import com.norvatra.doctor.api.ApiInterface;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.UserBean;
import com.norvatra.doctor.utils.AppPreferences;
import com.norvatra.doctor.utils.DialogType;
import com.norvatra.doctor.utils.CommonUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileFragment extends Fragment {
    /**
     * Maps view ids to views already looked up; created lazily by findCachedView and cleared when
     * the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Snapshot of the stored user taken at construction; it may be null when none is stored, and
     * each use below checks for that.
     */
    private final UserBean user = AppPreferences.INSTANCE.getUser();

    /**
     * These static accessors let the anonymous listeners below reach private members of this
     * fragment.
     */
    public static final UserBean getUser(ProfileFragment fragment) {
        return fragment.user;
    }

    public static final void performLogout(ProfileFragment fragment) {
        fragment.logout();
    }

    public static final void showLogoutDialogFromClick(ProfileFragment fragment) {
        fragment.showLogoutDialog();
    }

    /**
     * Local sign-out: the stored user is dropped first and success is reported. Then
     * SplashActivity starts with the flags below, and the hosting activity is finished so it is
     * not left running behind the new screen.
     */
    private final void logout() {
        AppPreferences.INSTANCE.clearUser();
        CommonUtils.showMessage$default(CommonUtils.INSTANCE, getActivity(), getString(R.string.logout_success), DialogType.SUCCESS, 0, 8, (Object)null);
        Intent loginIntent = new Intent(getActivity(), SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        loginIntent.setFlags(268468224);
        this.startActivity(loginIntent);
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * Builds a new confirmation dialog on each call. Cancel only dismisses it. Logout checks the
     * network, shows a progress dialog and sends the user's token to the logout endpoint.
     */
    private final void showLogoutDialog() {
        Dialog logoutDialog = new Dialog(this.requireActivity());
        logoutDialog.requestWindowFeature(1);
        logoutDialog.setContentView(R.layout.logout_dialog);
        logoutDialog.findViewById(R.id.cancel).setOnClickListener((OnClickListener) (new DismissClickListener(logoutDialog)));
        logoutDialog.findViewById(R.id.logout).setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                // The confirmation closes before any work starts, so only the progress dialog
                // stays on screen during the call.
                logoutDialog.dismiss();
                if (CommonUtils.INSTANCE.isNetworkAvailable(ProfileFragment.this.getActivity())) {
                    final Dialog progressDialog = CommonUtils.INSTANCE.showProgressDialog(ProfileFragment.this.requireActivity(), ProfileFragment.this.getString(R.string.logging_out_message), ProfileFragment.this.getString(R.string.pleaseWait));
                    progressDialog.show();
                    ApiInterface api = new ApiClient().getService();
                    UserBean currentUser = ProfileFragment.getUser(ProfileFragment.this);
                    // With no stored user there is no token to send, so the server call is skipped
                    // and the local logout runs directly.
                    if (currentUser == null) {
                        progressDialog.dismiss();
                        ProfileFragment.performLogout(ProfileFragment.this);
                        return;
                    }
                    api.appLogout(currentUser.getToken()).enqueue(new Callback<Object>() {
                        public void onFailure(Call<Object> call, Throwable e) {
                            progressDialog.dismiss();
                            // The callback can arrive after the fragment is detached, when
                            // getString would throw and getActivity is null, so in that case the
                            // error message is skipped.
                            if (!ProfileFragment.this.isAdded()) {
                                return;
                            }
                            CommonUtils.showMessage$default(CommonUtils.INSTANCE, ProfileFragment.this.getActivity(), ProfileFragment.this.getString(R.string.errorSomethingWentWrongRetry), DialogType.ERROR, 0, 8, (Object)null);
                        }

                        public void onResponse(Call<Object> call, Response<Object> response) {
                            progressDialog.dismiss();
                            // Both 200 and 401 count as logged out: a 401 means the server no
                            // longer accepts the token, so an expired session still ends signed
                            // out locally. Any other code, or a null response, shows a retry
                            // message and leaves the user signed in.
                            if (response != null && response.code() == 200 || response != null && response.code() == 401) {
                                if (ProfileFragment.this.isAdded()) {
                                    ProfileFragment.performLogout(ProfileFragment.this);
                                } else {
                                    // When detached, only the stored user is cleared, because
                                    // starting SplashActivity needs an attached host.
                                    AppPreferences.INSTANCE.clearUser();
                                }
                            } else if (ProfileFragment.this.isAdded()) {
                                CommonUtils.showMessage$default(CommonUtils.INSTANCE, ProfileFragment.this.getActivity(), ProfileFragment.this.getString(R.string.errorSomethingWentWrongRetry), DialogType.ERROR, 0, 8, (Object)null);
                            }

                        }
                    });
                } else {
                    // Offline: nothing is sent and the user stays signed in.
                    CommonUtils.showMessage$default(CommonUtils.INSTANCE, ProfileFragment.this.requireContext(), CommonUtils.INSTANCE.getNetworkErrorMessage(), DialogType.ERROR, 0, 8, (Object)null);
                }

            }
        }));
        logoutDialog.show();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Returns the view for an id, searching the current root once and caching the result under the
     * boxed id. It returns null when getView is null, that is before onCreateView or after
     * onDestroyView. A search that finds nothing stores null, which the next call treats as a miss
     * and searches again.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Runs once the view exists, so findCachedView can resolve the ids. The header texts come from
     * the user snapshot and are set to null when no user is stored.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView textView = (TextView)this.findCachedView(R.id.userNameTv);
        UserBean currentUser = this.user;
        textView.setText(currentUser != null ? currentUser.getName() : null);
        textView = (TextView)this.findCachedView(R.id.userShortNameTv);
        currentUser = this.user;
        textView.setText(currentUser != null ? currentUser.getName() : null);
        textView = (TextView)this.findCachedView(R.id.userDomainTv);
        currentUser = this.user;
        textView.setText(currentUser != null ? currentUser.getDomainId() : null);
        ((TextView)this.findCachedView(R.id.logoutBtn)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                ProfileFragment.showLogoutDialogFromClick(ProfileFragment.this);
            }
        }));
        ((TextView)this.findCachedView(R.id.notificationSettingsButton)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                // Moves to the notification settings screen through the navigation controller that
                // hosts this fragment.
                androidx.navigation.fragment.NavHostFragment.findNavController((Fragment)ProfileFragment.this).l(R.id.action_profileFragment_to_notificationSettingsFragment);
            }
        }));
        ((ImageView)this.findCachedView(R.id.closeBtn)).setOnClickListener((OnClickListener)(new OnClickListener() {
            public final void onClick(View it) {
                // Close finishes the host activity; getActivity is null-checked because the
                // fragment may already be detached.
                FragmentActivity activity = ProfileFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        }));
        TextView appVersionTv = (TextView)this.findCachedView(R.id.appVersionTv);
        appVersionTv.setText("Version 3.1.0 (16)");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * The cache still holds views of the destroyed hierarchy, so it is emptied and the next
     * lookups search the new view.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
