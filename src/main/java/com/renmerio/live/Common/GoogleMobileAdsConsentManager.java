/*
 * Wraps the UMP ConsentInformation in one lazily made instance per process. gatherConsent first
 * refreshes the consent information, then loads and shows the form only when one is required, and
 * reports to the listener once on either path. The query methods read whatever state the last
 * update left.
 */
package com.renmerio.live.Common;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One per process: asks the UMP consent API for the consent status and shows its form where one is
 * required.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        // Only the first call's context is used; contexts passed to later calls are ignored.
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isConsentFormAvailable() {
        return consentInformation.isConsentFormAvailable();
    }

    public boolean isPrivacyOptionsRequired() {
        // Compares with REQUIRED, so NOT_REQUIRED and UNKNOWN, the status before any update, both
        // give false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * The listener gets the error of the update or of the form, or null.
     */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        // On success the form step runs and its error, null when there is none, goes to the
        // listener; on failure the update error goes there directly and no form is shown.
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
