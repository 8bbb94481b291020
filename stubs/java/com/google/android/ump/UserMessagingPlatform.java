// Stand-in for the UMP consent SDK, which no registry here serves: consent is never required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new NoConsentRequired();
        }
        return consentInformation;
    }

    /** No form is ever required: the listener hears null on the main thread. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static class NoConsentRequired implements ConsentInformation {
        private PrivacyOptionsRequirementStatus status = PrivacyOptionsRequirementStatus.UNKNOWN;

        @Override
        public boolean canRequestAds() {
            return status == PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return status;
        }

        /** Fails, as the SDK does, when the manifest names no ads application id. */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
            Handler main = new Handler(Looper.getMainLooper());
            Bundle metaData = null;
            try {
                metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (metaData == null || metaData.getString(APPLICATION_ID) == null) {
                main.post(() -> failure.onConsentInfoUpdateFailure(
                        new FormError(FormError.ErrorCode.INTERNAL_ERROR, "Publisher misconfiguration: no " + APPLICATION_ID + " in the manifest.")));
                return;
            }
            status = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            main.post(success::onConsentInfoUpdateSuccess);
        }
    }
}
