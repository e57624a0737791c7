/*
 * Drives a menu screen whose labels are read from resources for the user's saved language, rather
 * than the system language. The rows open the purchase screen, the language screen, a rating
 * dialog, a share sheet and the privacy policy. All row taps share a single one-second debounce.
 * The rating dialog turns the star choice into one of two outcomes: four or five stars open this
 * app's store page, and one to three stars open a feedback email. Leaving the screen resets the ad
 * request counter.
 */
package com.torteren.wifimapspeedinternet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;

import app.binding.DialogBinding;
import app.binding.MoreBinding;



import base.BaseActivity;

public class MoreActivity extends BaseActivity {
    /**
     * Rating state for the dialog: -1 means no star is chosen, 0 means one to three stars
     * (feedback mail) and 1 means four or five stars (store page).
     */
    int selectedRating = -1;
    MoreBinding binding;
    /**
     * One timestamp shared by all debounced taps, so a tap on any row blocks taps on every other
     * row for one second.
     */
    long lastClickTime = 0L;
    /**
     * Resources from the context localised to the saved language; set in onCreate before any text
     * is read from them.
     */
    Resources resources;
    Context context;


    private void onBackClick(View view) {
        onBackPressed();
    }
    private void onPurchaseClick(View view) {
        // Ignores a tap arriving less than 1000 ms after the last accepted one. For example, an
        // accepted tap at 5000 ms blocks a tap at 5600 ms, but not one at 6100 ms.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(MoreActivity.this, PurchaseActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
    private void onLanguageClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // Opens the language screen with the extra "from" set to 2 and closes this menu.
        startActivity(new Intent(MoreActivity.this, LanguageScreen.class).putExtra("from",2));
        finish();
    }
    private void onRateClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        showRateDialog();
    }
    private void onShareClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        shareApp();
    }
    private void onPrivacyClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        startActivity(new Intent(MoreActivity.this, PrivacyPolicyActivity.class));
    }
    /**
     * Acts on the stored rating. A value of 1 opens the store page and 0 sends a feedback email;
     * either way the rating goes back to -1 and the dialog closes. With -1, the dialog stays open
     * and only a toast asks for a star.
     */
    private void onRateSubmit(Dialog dialog, View view) {
        if (selectedRating == 1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            selectedRating = -1;
            dialog.dismiss();
        } else if(selectedRating == 0){
            String[] mail = {"support@feedback.example"};

            // Uses ACTION_SENDTO with a mailto URI, so only mail apps can handle it; the
            // recipient, subject and starter text are passed as extras.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            sendIntent.setType("text/plain");
            sendIntent.setData(Uri.parse("mailto:"));
            sendIntent.putExtra(Intent.EXTRA_EMAIL, mail);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Response For WiFi Map - Speed Internet Application");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Thank you For your Response. If you have Any Suggestion then You may type Here. \n");
            // Limits the intent to a single mail app package. If it is not installed, the
            // exception below is caught and the user sees a toast.
            sendIntent.setPackage("com.google.android.gm");

            try {
                startActivity(Intent.createChooser(sendIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(MoreActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            // Resets the rating even when no mail app could be opened, so the next submit starts
            // with no star chosen.
            selectedRating = -1;
            dialog.dismiss();
        } else {
            Toast.makeText(MoreActivity.this, "Please Select at least one Star", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Static because it uses only the dialog it is given; closing with Later leaves selectedRating
     * unchanged.
     */
    private static void onRateLater(Dialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Three stars still count as a low rating (0), so submitting leads to the feedback mail, not
     * the store page.
     */
    private void onThreeStarClick(DialogBinding dialogBinding, View view) {
        selectedRating = 0;
        dialogBinding.star1.setImageResource(R.drawable.star_pressed);
        dialogBinding.star2.setImageResource(R.drawable.star_pressed);
        dialogBinding.star3.setImageResource(R.drawable.star_pressed);
        dialogBinding.star4.setImageResource(R.drawable.star_unpressed);
        dialogBinding.star5.setImageResource(R.drawable.star_unpressed);
    }


    /**
     * Builds a new dialog and binding on each call. Star taps light the stars up to the one tapped
     * and set selectedRating; Submit and Later are the only ways to close the dialog.
     */
    private void showRateDialog() {
        DialogBinding rateBinding = DialogBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(this);

        dialog.setContentView(rateBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the key listener below, this blocks closing by an outside tap or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);

        // Consume every key so the dialog cannot be dismissed with the back key
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        // The numbers passed to ScreenHelper size the dialog layout, logo, stars and buttons.
        ScreenHelper.setViewSize(rateBinding.mainLayout, 948, 1046, true);
        ScreenHelper.setViewSize(rateBinding.logo, 508, 301, true);
        ScreenHelper.setViewSize(rateBinding.star1, 96, 97, true);
        ScreenHelper.setViewSize(rateBinding.star2, 96, 97, true);
        ScreenHelper.setViewSize(rateBinding.star3, 96, 97, true);
        ScreenHelper.setViewSize(rateBinding.star4, 96, 97, true);
        ScreenHelper.setViewSize(rateBinding.star5, 96, 97, true);
        ScreenHelper.setViewSize(rateBinding.rate, 331, 131, true);
        ScreenHelper.setViewSize(rateBinding.later, 331, 131, true);

        // Dialog texts use the localised resources so that they match the rest of the screen's
        // language.
        rateBinding.rateText1.setText(resources.getString(R.string.actmore_ratedialog_text1));
        rateBinding.rateText2.setText(resources.getString(R.string.actmore_ratedialog_text2));
        rateBinding.submitText.setText(resources.getString(R.string.actmore_ratedialog_submit));
        rateBinding.laterText.setText(resources.getString(R.string.actmore_ratedialog_later));

        rateBinding.rate.setOnClickListener(view -> onRateSubmit(dialog, view));
        rateBinding.later.setOnClickListener(view -> onRateLater(dialog, view));
        dialog.show();
        // Star listeners are attached after show(); they still work because the views already
        // exist and any tap arrives later.
        rateBinding.star3.setOnClickListener(view -> onThreeStarClick(rateBinding, view));
        rateBinding.star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRating = 0;
                rateBinding.star1.setImageResource(R.drawable.star_pressed);
                rateBinding.star2.setImageResource(R.drawable.star_pressed);
                rateBinding.star3.setImageResource(R.drawable.star_unpressed);
                rateBinding.star4.setImageResource(R.drawable.star_unpressed);
                rateBinding.star5.setImageResource(R.drawable.star_unpressed);
            }
        });
        rateBinding.star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRating = 0;
                rateBinding.star1.setImageResource(R.drawable.star_pressed);
                rateBinding.star2.setImageResource(R.drawable.star_unpressed);
                rateBinding.star3.setImageResource(R.drawable.star_unpressed);
                rateBinding.star4.setImageResource(R.drawable.star_unpressed);
                rateBinding.star5.setImageResource(R.drawable.star_unpressed);
            }
        });

        rateBinding.star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four and five stars both set rating 1; only the highlighted icons differ.
                selectedRating = 1;
                rateBinding.star1.setImageResource(R.drawable.star_pressed);
                rateBinding.star2.setImageResource(R.drawable.star_pressed);
                rateBinding.star3.setImageResource(R.drawable.star_pressed);
                rateBinding.star4.setImageResource(R.drawable.star_pressed);
                rateBinding.star5.setImageResource(R.drawable.star_unpressed);
            }
        });
        rateBinding.star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRating = 1;
                rateBinding.star1.setImageResource(R.drawable.star_pressed);
                rateBinding.star2.setImageResource(R.drawable.star_pressed);
                rateBinding.star3.setImageResource(R.drawable.star_pressed);
                rateBinding.star4.setImageResource(R.drawable.star_pressed);
                rateBinding.star5.setImageResource(R.drawable.star_pressed);
            }
        });
    }
    /**
     * Every label comes from the language-specific resources, so the screen follows the saved
     * language even when the system language differs.
     */
    private void setLocalizedText() {
        binding.language.setText(resources.getString(R.string.actmore_language));
        binding.tvTitle.setText(resources.getString(R.string.actmore_title));
        binding.getPremium.setText(resources.getString(R.string.actmore_getpremium));
        binding.rateUsTv.setText(resources.getString(R.string.actmore_rateusapp));
        binding.shareAppTv.setText(resources.getString(R.string.actmore_shareapp));
        binding.privacyPolicyTv.setText(resources.getString(R.string.actmore_privacypolicy));
    }
    private void applyLayoutSizes() {
        // initScreenSize comes before the setViewSize and setMargins calls that follow it.
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.header, 1080, 200, true);
        ScreenHelper.setViewSize(binding.back, 96, 97, true);
        ScreenHelper.setViewSize(binding.icon7, 73, 72, true);
        ScreenHelper.setViewSize(binding.icon6, 73, 72, true);
        ScreenHelper.setViewSize(binding.icon4, 73, 72, true);
        ScreenHelper.setViewSize(binding.icon3, 73, 72, true);
        ScreenHelper.setViewSize(binding.icon1, 73, 72, true);
        ScreenHelper.setViewSize(binding.next7, 96, 97, true);
        ScreenHelper.setViewSize(binding.next6, 96, 97, true);
        ScreenHelper.setViewSize(binding.next4, 96, 97, true);
        ScreenHelper.setViewSize(binding.next3, 96, 97, true);
        ScreenHelper.setViewSize(binding.next1, 96, 97, true);
        ScreenHelper.setViewSize(binding.moreImage, 940, 937, true);

        // Margins go through ScreenHelper in the same units as the sizes above, after
        // initScreenSize has run.
        ScreenHelper.setMargins(binding.back, 50, 0, 0, 0);
        ScreenHelper.setMargins(binding.icon7, 50, 50, 50, 50);
        ScreenHelper.setMargins(binding.icon6, 50, 50, 50, 50);
        ScreenHelper.setMargins(binding.icon4, 50, 50, 50, 50);
        ScreenHelper.setMargins(binding.icon3, 50, 50, 50, 50);
        ScreenHelper.setMargins(binding.icon1, 50, 50, 50, 50);
        ScreenHelper.setMargins(binding.next7, 50, 0, 50, 0);
        ScreenHelper.setMargins(binding.next6, 50, 0, 50, 0);
        ScreenHelper.setMargins(binding.next4, 50, 0, 50, 0);
        ScreenHelper.setMargins(binding.next3, 50, 0, 50, 0);
        ScreenHelper.setMargins(binding.next1, 50, 0, 50, 0);
    }
    /**
     * Shares a store link built from this app's package name, letting the user pick the target
     * app.
     */
    private  void shareApp() {
        Intent in=new Intent(Intent.ACTION_SEND);
        in.setType("text/plain");
        in.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="
                + getPackageName());
        startActivity(Intent.createChooser(in,"Share via"));
    }



    @Override
    public void onBackPressed() {
        // Sets the shared ad request counter back to 0 before closing, without calling the default
        // back handling.
        AdConfig.adRequestCount = 0;
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This localised context must exist before setLocalizedText or the rating dialog read
        // strings from resources.
        context = BaseActivity.createLocalizedContext(this, BaseActivity.getSavedLanguage(this));
        resources = context.getResources();
        setLocalizedText();
        applyLayoutSizes();

        ScreenHelper.logScreenEvent(MoreActivity.this,"MoreActivity");

        // Every row tap except back goes through a handler that applies the shared debounce.
        binding.back.setOnClickListener(this::onBackClick);
        binding.rl6.setOnClickListener(this::onPurchaseClick);
        binding.rl7.setOnClickListener(this::onLanguageClick);
        binding.rl4.setOnClickListener(this::onRateClick);
        binding.rl3.setOnClickListener(this::onShareClick);
        binding.rl1.setOnClickListener(this::onPrivacyClick);

    }
}
