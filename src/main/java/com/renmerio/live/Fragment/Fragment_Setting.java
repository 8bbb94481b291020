/*
 * Settings tab whose three rows each start an activity: the privacy policy screen, the store page
 * for this package, and a share chooser. The https store link is built once per view and used both
 * as the fallback for rating and as the link in the shared text.
 */
package com.renmerio.live.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renmerio.live.Common.Common;
import com.renmerio.live.Common.SharedPreferenceManager;
import com.renmerio.live.R;
import com.renmerio.live.UI.Activity_PrivacyPolicy;

/**
 * Settings tab: privacy policy, rate us and share.
 */
public class Fragment_Setting extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        String storeLink = "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName();

        view.findViewById(R.id.ll_privacy_policy).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), Activity_PrivacyPolicy.class)));

        view.findViewById(R.id.ll_rate_us).setOnClickListener(v -> {
            try {
                // Tries the market: scheme first; when no app handles it, the https store link
                // opens instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
            }
        });

        view.findViewById(R.id.ll_share).setOnClickListener(v -> {
            String shareText = SharedPreferenceManager.getInstance(getActivity()).getValueFromPref(SharedPreferenceManager.KEY_SHARE_TEXT);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // With stored share text the message is that text, a newline, then the link; when the
            // text is null or empty, only the link is sent.
            share.putExtra(Intent.EXTRA_TEXT, Common.isEmpty(shareText) ? storeLink : shareText + "\n" + storeLink);
            startActivity(Intent.createChooser(share, "Share via"));
        });
        return view;
    }
}
