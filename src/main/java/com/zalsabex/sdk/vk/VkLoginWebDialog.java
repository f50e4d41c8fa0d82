/*
 * Full-screen web dialog that loads a VK login page and watches its navigation for the redirect
 * URL. When a URL starts with that prefix, the "code" query value means success; otherwise "error"
 * and "error_description" are passed to the listener. Load failures report network_error. Each
 * result path clears mUserCanceled and dismisses the dialog, so closing it without a result is
 * reported as access_denied.
 */
package com.zalsabex.sdk.vk;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsabex.sdk.helper.BBLogger;
import com.ixtefen.pay.android.GGErrorCode;
import com.ixtefen.pay.android.view.WebDialog;

public class VkLoginWebDialog extends WebDialog implements DialogInterface.OnDismissListener {
    private static final String PARAM_CODE = "code";
    private static final String PARAM_ERROR = "error";
    private static final String PARAM_ERROR_DESCRIPTION = "error_description";

    /**
     * Error strings this class itself passes to OnEventListener.onError.
     */
    public static final String ERROR_CANCELED = "access_denied";
    public static final String ERROR_NETWORK = "network_error";

    public interface OnEventListener {
        void onSuccess(String token);

        void onError(String error, String description);
    }

    private final String mRedirectUrl;
    private OnEventListener mListener;
    /**
     * Starts true so a dismissal with no prior result counts as a cancel; onLoginResult's success
     * path and onError clear it before dismissing.
     */
    private boolean mUserCanceled = true;

    public VkLoginWebDialog(Activity activity, String url, String redirectUrl) {
        super(activity, url, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mRedirectUrl = redirectUrl;
        setOnDismissListener(this);
    }

    public void setOnEventListener(OnEventListener l) {
        mListener = l;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new DialogWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the redirect, which is handled
                // here instead; other URLs load normally.
                boolean result = true;

                BBLogger.d("Redirect URL: %s", url);

                // A prefix match, so a query string still matches: with redirect "R", the URL
                // "R?code=abc" yields code "abc".
                if (!TextUtils.isEmpty(url) && url.startsWith(mRedirectUrl)) {
                    onLoginResult(url);
                } else {
                    result = false;
                }

                return result;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The WebView's own code and description are discarded in favour of network_error
                // and a fixed message.
                VkLoginWebDialog.this.onError(ERROR_NETWORK, GGErrorCode.NETWORK_EXCEPTION.getStringValue());
            }
        };
    }

    private void onLoginResult(String url) {
        UrlQuerySanitizer urlQuery = new UrlQuerySanitizer(url);
        String code = urlQuery.getValue(PARAM_CODE);
        if (!TextUtils.isEmpty(code)) {
            // Cleared before dismiss so onDismiss does not also report a cancel.
            mUserCanceled = false;
            if (mListener != null) {
                mListener.onSuccess(code);
            }
            dismiss();
        } else {
            // getValue returns null for an absent parameter, so either may reach the listener as
            // null.
            String error = urlQuery.getValue(PARAM_ERROR);
            String description = urlQuery.getValue(PARAM_ERROR_DESCRIPTION);
            onError(error, description);
        }
    }

    private void onError(String error, String description) {
        // Cleared for the same reason as in the success path: this is a real result, not a cancel.
        mUserCanceled = false;
        if (mListener != null) {
            mListener.onError(error, description);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after every dismissal; the flag limits the cancel report to closing without a
        // result, such as the user leaving the dialog.
        if (mUserCanceled && mListener != null) {
            mListener.onError(ERROR_CANCELED, GGErrorCode.USER_CANCELLED.getStringValue());
        }
    }
}
