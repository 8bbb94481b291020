/*
 * A rating dialog made through its Builder, which holds every text, colour, threshold and session
 * count; onCreate reads them from the builder. show() consults SharedPreferences first: a stored
 * never flag blocks it, and otherwise it raises a stored request counter and displays only once
 * that counter reaches the session value. In the dialog, a rating at or over the threshold opens
 * the store link, while a lower one swaps the rating views for a feedback form whose submit passes
 * non-blank text to the listener.
 */
package com.renmerio.live.Common;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmerio.live.R;

/**
 * Asks for a star rating. A rating at or above the threshold opens the store page; a lower one
 * turns the dialog into a feedback form. "Never" is remembered, and session(n) shows it from the
 * n-th request on.
 */
public class RatingDialog extends Dialog {
    /**
     * These keys live in their own preferences file, so every RatingDialog in the app shares them,
     * whatever Builder made it.
     */
    private static final String PREFS = "RatingDialog";
    private static final String KEY_NEVER = "never";
    private static final String KEY_SESSION = "session";

    private final Builder builder;
    private final SharedPreferences prefs;

    private RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        Context context = getContext();

        TextView positive = findViewById(R.id.dialog_rating_button_positive);
        TextView negative = findViewById(R.id.dialog_rating_button_negative);
        TextView feedbackTitle = findViewById(R.id.dialog_rating_feedback_title);
        TextView submit = findViewById(R.id.dialog_rating_button_feedback_submit);
        TextView cancel = findViewById(R.id.dialog_rating_button_feedback_cancel);
        EditText feedback = findViewById(R.id.dialog_rating_feedback);
        RatingBar ratingBar = findViewById(R.id.dialog_rating_rating_bar);

        // Only the positive button takes custom text; the negative button keeps the text from the
        // layout.
        positive.setText(builder.positiveText);
        positive.setTextColor(ContextCompat.getColor(context, builder.positiveTextColor));
        negative.setTextColor(ContextCompat.getColor(context, builder.negativeTextColor));
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        feedbackTitle.setText(builder.formTitle);
        feedback.setHint(builder.formHint);
        submit.setText(builder.formSubmitText);
        cancel.setText(builder.formCancelText);

        // Maybe later stores nothing, so a later show() may display the dialog again.
        positive.setOnClickListener(v -> dismiss());
        negative.setOnClickListener(v -> {
            // apply writes to disk in the background, but the in-memory value is already true, so
            // a show() right after is blocked.
            prefs.edit().putBoolean(KEY_NEVER, true).apply();
            dismiss();
        });
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // With threshold 4, a rating of 4.0 or 4.5 opens the store while 3.5 opens the form.
            // fromUser is not checked, so a change made in code is handled the same way.
            if (rating >= builder.threshold) {
                try {
                    // If no app handles the URL, the exception is swallowed and the dialog still
                    // closes.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
                } catch (ActivityNotFoundException e) {
                }
                dismiss();
            } else {
                // Hides the title, icon, bar and buttons and shows the form views; nothing here
                // switches them back for this dialog instance.
                findViewById(R.id.dialog_rating_title).setVisibility(View.GONE);
                findViewById(R.id.dialog_rating_icon).setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
                findViewById(R.id.dialog_rating_buttons).setVisibility(View.GONE);
                feedbackTitle.setVisibility(View.VISIBLE);
                feedback.setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_rating_feedback_buttons).setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(v -> {
            String text = feedback.getText().toString().trim();
            // Blank or whitespace-only feedback shakes the field 10 px sideways through five
            // cycles over 500 ms and leaves the dialog open.
            if (text.isEmpty()) {
                TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                shake.setDuration(500);
                shake.setInterpolator(new CycleInterpolator(5));
                feedback.startAnimation(shake);
                return;
            }
            // Without a listener the text is dropped, but submitting still dismisses.
            if (builder.formListener != null) {
                builder.formListener.onFormSubmitted(text);
            }
            dismiss();
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        // Every call counts, shown or not, and nothing here resets the counter. With session(3),
        // the first two calls only count; the third and every later call shows, until the never
        // flag is stored.
        int asked = prefs.getInt(KEY_SESSION, 0) + 1;
        prefs.edit().putInt(KEY_SESSION, asked).apply();
        if (asked >= builder.session) {
            super.show();
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * With 1 the first show() already displays; 0 or a negative value behaves the same.
         */
        private int session = 1;
        private float threshold = 1;
        private int ratingBarColor = R.color.accent;
        private int positiveTextColor = R.color.black;
        private int negativeTextColor = R.color.black;
        private String positiveText, formTitle, formHint, formSubmitText, formCancelText, playstoreUrl;
        private RatingDialogFormListener formListener;

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        public Builder(Context context) {
            this.context = context;
            positiveText = context.getString(R.string.rating_dialog_maybe_later);
            formTitle = context.getString(R.string.rating_dialog_feedback_title);
            formHint = context.getString(R.string.rating_dialog_suggestions);
            formSubmitText = context.getString(R.string.rating_dialog_submit);
            formCancelText = context.getString(R.string.rating_dialog_cancel);
            // Built from the runtime package name, so it follows the installed app id;
            // playstoreUrl replaces it.
            playstoreUrl = "market://details?id=" + context.getPackageName();
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder positiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            this.formSubmitText = formSubmitText;
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            this.formCancelText = formCancelText;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener formListener) {
            this.formListener = formListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
