/*
 * Displays the user manual PDF in a WebView through an online document viewer, with a progress
 * bar, an error panel and a retry button around it. loadManual installs a WebViewClient whose
 * callbacks write the shared hasError and isLoading flags and switch view visibility through
 * updateErrorState and hideAllViews. Retry goes through reloadManual, which clears the error flag
 * and shows the progress bar before loading again. onCreate must inflate the binding before
 * setupClickListeners and loadManual, since each helper does nothing while binding is null, and
 * onDestroy tears the WebView down before the activity is destroyed.
 */
package com.norvatra.doctor.ui.userManual;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.databinding.ToolbarBinding;
import app.databinding.UserManualBinding;
import app.ui.BaseActivity;
import app.util2.ContextUtils;

import com.norvatra.cardioanalyzer.R;

public final class UserManualActivity extends BaseActivity {
    private UserManualBinding binding;
    /**
     * Set by updateErrorState from the error callbacks and cleared only by reloadManual;
     * onPageFinished reads it to choose between removing the overlay and leaving the error panel
     * up.
     */
    private boolean hasError;
    /**
     * Set to true on each page start and never set back to false in this class, so after the first
     * load it stays true.
     */
    private boolean isLoading;
    private final String manualUrl = "https://www.company.example/wp-content/uploads/2024/09/cds-100-mobile-user-manual.pdf";
    // The manual is shown through the embedded Google Drive viewer
    private final String viewerUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url="
            + "https://www.company.example/wp-content/uploads/2024/09/cds-100-mobile-user-manual.pdf";

    public final UserManualBinding getBinding() {
        return this.binding;
    }

    public final boolean hasError() {
        return this.hasError;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final void setLoading(boolean z) {
        this.isLoading = z;
    }

    private final void updateErrorState(Boolean hasError) {
        // Boolean.TRUE.equals treats null as false. Whatever the argument, the loader container
        // and error panel are shown and the progress bar hidden; only the flag differs.
        this.hasError = Boolean.TRUE.equals(hasError);
        UserManualBinding userManualBinding = this.binding;
        if (userManualBinding != null) {
            userManualBinding.webViewLoader.setVisibility(View.VISIBLE);
            userManualBinding.errorContainer.setVisibility(View.VISIBLE);
            userManualBinding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called on a clean page finish to remove every overlay view so the WebView underneath is
     * visible.
     */
    private final void hideAllViews() {
        UserManualBinding userManualBinding = this.binding;
        if (userManualBinding != null) {
            userManualBinding.webViewLoader.setVisibility(View.GONE);
            userManualBinding.progressBar.setVisibility(View.GONE);
            userManualBinding.errorContainer.setVisibility(View.GONE);
        }
    }

    private final void reloadManual() {
        // Cleared before loading so the next onPageFinished can take the clean branch; a stale
        // true would keep the error panel on screen.
        this.hasError = false;
        UserManualBinding userManualBinding = this.binding;
        if (userManualBinding != null) {
            userManualBinding.webViewLoader.setVisibility(View.VISIBLE);
            userManualBinding.progressBar.setVisibility(View.VISIBLE);
            userManualBinding.errorContainer.setVisibility(View.GONE);
            // loadManual installs a fresh WebViewClient and requests the viewer URL again;
            // isLoading is left unchanged.
            userManualBinding.webView.invalidate();
            loadManual();
        }
    }

    private final void loadManual() {
        UserManualBinding userManualBinding = this.binding;
        if (userManualBinding != null) {
            WebView webView = userManualBinding.webView;
            if (webView != null) {
                final UserManualActivity userManualActivity = this;
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Returning true cancels every navigation the page starts itself, such as
                        // a tapped link, so the WebView stays on the viewer page.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // No state change once the activity is finishing.
                        if (userManualActivity.isFinishing()) {
                            return;
                        }
                        userManualActivity.setLoading(true);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Trace: a page start sets isLoading true, so with no error the overlay is
                        // removed. After an error, hasError is true and isLoading is still true,
                        // so neither branch runs and the error panel stays. The second branch runs
                        // only if isLoading was never set and the activity is not finishing.
                        if (!userManualActivity.hasError() && userManualActivity.isLoading()) {
                            userManualActivity.hideAllViews();
                        } else if (!userManualActivity.isLoading() && !userManualActivity.isFinishing()) {
                            userManualActivity.updateErrorState(false);
                        }
                        // The WebView is read again through the activity's binding; without it the
                        // page script below is skipped. The script runs on every finished page,
                        // failed ones included.
                        UserManualBinding binding = userManualActivity.getBinding();
                        WebView webView2 = binding == null ? null : binding.webView;
                        if (webView2 == null) {
                            return;
                        }
                        // Hide elements of the embedded viewer page
                        webView2.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; document.getElementsByClassName('ndfHFb-c4YZDc-Wrql6b')[0].setAttribute('style','width:0px');})()");
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Failed subresources such as images or scripts are ignored; only
                        // main-frame failures, or a call with no request, show the error panel.
                        if (request != null && !request.isForMainFrame()) {
                            return;
                        }
                        userManualActivity.updateErrorState(true);
                    }

                    @Override
                    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                        super.onReceivedHttpError(view, request, errorResponse);
                        // Same main-frame rule as onReceivedError, applied to responses with an
                        // HTTP error status.
                        if (request != null && !request.isForMainFrame()) {
                            return;
                        }
                        userManualActivity.updateErrorState(true);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The default WebViewClient handling cancels the load on a certificate
                        // error; the error panel is then shown for every SSL error, whatever frame
                        // it came from.
                        super.onReceivedSslError(view, handler, error);
                        userManualActivity.updateErrorState(true);
                    }
                });
                WebSettings settings = webView.getSettings();
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(true);
                // JavaScript must be enabled for the script injected in onPageFinished to run.
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                webView.loadUrl(this.viewerUrl);
            }
        }
    }

    private final void setupClickListeners() {
        UserManualBinding userManualBinding = this.binding;
        if (userManualBinding == null) {
            return;
        }
        userManualBinding.userManualTopBar.backButton.setOnClickListener(view -> onBackClicked(this, view));
        // Retry reloads in place through reloadManual instead of recreating the activity.
        userManualBinding.retryButton.setOnClickListener(view -> onRetryClicked(this, view));
    }

    private static final void onBackClicked(UserManualActivity this$0, View it) {
        ContextUtils.dispatchBackPress(this$0);
    }

    private static final void onRetryClicked(UserManualActivity this$0, View it) {
        this$0.reloadManual();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = UserManualBinding.inflate(getLayoutInflater());
        UserManualBinding userManualBinding = this.binding;
        setContentView(userManualBinding == null ? null : userManualBinding.getRoot());
        UserManualBinding userManualBinding2 = this.binding;
        ToolbarBinding toolbarBinding;
        TextView textView = (userManualBinding2 == null || (toolbarBinding = userManualBinding2.userManualTopBar) == null) ? null : toolbarBinding.headerTitle;
        if (textView != null) {
            textView.setText(getString(R.string.text_user_manual));
        }
        // Listeners are wired before the first load so back and retry work while the manual is
        // still loading.
        setupClickListeners();
        loadManual();
    }

    @Override
    protected void onDestroy() {
        UserManualBinding userManualBinding = this.binding;
        WebView webView;
        if (userManualBinding != null && (webView = userManualBinding.webView) != null) {
            // Passing true also clears the disk cache. destroy comes last because the WebView must
            // not be used after it, and all cleanup runs before super.onDestroy.
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl("");
            webView.destroy();
        }
        super.onDestroy();
    }
}
