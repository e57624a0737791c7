/*
 * Shows an exit screen with a five-star rating, a rate button, a later button and an exit button.
 * Tapping a star fills that star and every star to its left, and stores the choice in rating: one
 * to three stars become 0, and four or five become 1. The rate button then opens the app's store
 * page for 1, or a feedback e-mail chooser for 0, and clears the stars; if no star was chosen, it
 * only shows a toast. Exit and later both close the task's activities, while back returns to
 * FirstActivity.
 */
package com.torteren.wifimapspeedinternet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;


import app.binding.ExitBinding;

public class Exit_Activity extends androidx.appcompat.app.AppCompatActivity {

    ExitBinding binding;
    /**
     * -1 means no star chosen, 0 a low rating of one to three stars, and 1 a rating of four or
     * five; the exact star count is not kept.
     */
    int rating = -1;
    /**
     * Shared by both closing buttons, so a tap on either one within 1000 ms of the last accepted
     * tap on either is ignored.
     */
    private long lastClickTime = 0;

    private void onExitClick(View view) {
        // Example: if the last accepted tap was at 10000 ms elapsed and the next comes at 10600
        // ms, 600 < 1000 and the tap is ignored. elapsedRealtime keeps counting through sleep and
        // does not change when the wall clock is edited.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, so the app leaves instead of going back a screen.
        finishAffinity();
    }

    private void onCloseClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        finishAffinity();
    }

    /**
     * Every setter repaints all five stars, not just the tapped one, so picking a lower star after
     * a higher one clears the stars above it.
     */
    private void setRatingOne(View view) {
        rating = 0;
        binding.star1.setImageResource(R.drawable.star_pressed);
        binding.star2.setImageResource(R.drawable.star_unpressed);
        binding.star3.setImageResource(R.drawable.star_unpressed);
        binding.star4.setImageResource(R.drawable.star_unpressed);
        binding.star5.setImageResource(R.drawable.star_unpressed);
    }

    private void setRatingTwo(View view) {
        rating = 0;
        binding.star1.setImageResource(R.drawable.star_pressed);
        binding.star2.setImageResource(R.drawable.star_pressed);
        binding.star3.setImageResource(R.drawable.star_unpressed);
        binding.star4.setImageResource(R.drawable.star_unpressed);
        binding.star5.setImageResource(R.drawable.star_unpressed);
    }

    private void setRatingThree(View view) {
        rating = 0;
        binding.star1.setImageResource(R.drawable.star_pressed);
        binding.star2.setImageResource(R.drawable.star_pressed);
        binding.star3.setImageResource(R.drawable.star_pressed);
        binding.star4.setImageResource(R.drawable.star_unpressed);
        binding.star5.setImageResource(R.drawable.star_unpressed);
    }

    private void setRatingFour(View view) {
        // Four stars is the lowest choice that sends the rate button to the store page instead of
        // to feedback.
        rating = 1;
        binding.star1.setImageResource(R.drawable.star_pressed);
        binding.star2.setImageResource(R.drawable.star_pressed);
        binding.star3.setImageResource(R.drawable.star_pressed);
        binding.star4.setImageResource(R.drawable.star_pressed);
        binding.star5.setImageResource(R.drawable.star_unpressed);
    }

    private void setRatingFive(View view) {
        rating = 1;
        binding.star1.setImageResource(R.drawable.star_pressed);
        binding.star2.setImageResource(R.drawable.star_pressed);
        binding.star3.setImageResource(R.drawable.star_pressed);
        binding.star4.setImageResource(R.drawable.star_pressed);
        binding.star5.setImageResource(R.drawable.star_pressed);
    }

    /**
     * ScreenHelper is initialised with this activity before the fixed size numbers for each view
     * are applied.
     */
    private void scaleViews() {
        ScreenHelper.initScreenSize(this);
        ScreenHelper.setViewSize(binding.mainLay, 948, 1046, true);
        ScreenHelper.setViewSize(binding.logo, 508, 301, true);
        ScreenHelper.setViewSize(binding.text, 669, 135, true);
        ScreenHelper.setViewSize(binding.star1, 96, 97, true);
        ScreenHelper.setViewSize(binding.star2, 96, 97, true);
        ScreenHelper.setViewSize(binding.star3, 96, 97, true);
        ScreenHelper.setViewSize(binding.star4, 96, 97, true);
        ScreenHelper.setViewSize(binding.star5, 96, 97, true);
        ScreenHelper.setViewSize(binding.rate, 331, 131, true);
        ScreenHelper.setViewSize(binding.later, 331, 131, true);
        ScreenHelper.setViewSize(binding.exitLogo, 672, 343, true);
        ScreenHelper.setViewSize(binding.exit, 704, 155, true);
    }

    /**
     * Called after the rate button acts, together with setting rating back to -1, so the screen
     * returns to its unrated state.
     */
    private void resetStars() {
        binding.star1.setImageResource(R.drawable.star_unpressed);
        binding.star2.setImageResource(R.drawable.star_unpressed);
        binding.star3.setImageResource(R.drawable.star_unpressed);
        binding.star4.setImageResource(R.drawable.star_unpressed);
        binding.star5.setImageResource(R.drawable.star_unpressed);
    }

    @Override
    public void onBackPressed() {

        // Back does not close the app; it reopens FirstActivity with the fromBack extra set and
        // finishes this screen.
        startActivity(new Intent(getApplicationContext(), FirstActivity.class).putExtra("fromBack", true));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Immersive sticky with a hidden navigation bar: a swipe shows the bar only briefly before
        // it hides again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        scaleViews();
        ScreenHelper.logScreenEvent(this, "Exit_Activity");
        binding.exit.setOnClickListener(this::onExitClick);
        binding.rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rating == 1) {  //4 or 5 stars
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    // Cleared so that another tap on rate needs a new star choice first.
                    rating = -1;
                    resetStars();
                } else if (rating == 0) {
                    // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps; the
                    // recipient, subject and body are passed as extras.
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setType("text/plain");
                    i.setData(Uri.parse("mailto:"));
                    String[] to = {"feedback@mail.example"};
                    i.putExtra(Intent.EXTRA_EMAIL, to);
                    i.putExtra(Intent.EXTRA_SUBJECT, "Response For WiFi Map - Speed Internet Application");
                    String text = "Thank you For your Response. If you have Any Suggestion then You may type Here. \n";
                    i.putExtra(Intent.EXTRA_TEXT, text);
                    // setPackage restricts the intent to one mail app package.
                    i.setPackage("com.google.android.gm");
                    // ActivityNotFoundException from starting the chooser is caught and turned
                    // into a toast instead of a crash.
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(Exit_Activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    // The rating is cleared whether or not a mail app opened.
                    rating = -1;
                    resetStars();
                } else
                    Toast.makeText(Exit_Activity.this, "Please Select at least one Star", Toast.LENGTH_SHORT).show();
            }
        });

        // Later behaves exactly like exit, including the shared 1000 ms debounce.
        binding.later.setOnClickListener(this::onCloseClick);
        binding.star1.setOnClickListener(this::setRatingOne);
        binding.star2.setOnClickListener(this::setRatingTwo);
        binding.star3.setOnClickListener(this::setRatingThree);
        binding.star4.setOnClickListener(this::setRatingFour);
        binding.star5.setOnClickListener(this::setRatingFive);
    }
}
