/*
 * Binds the activity_splash layout to typed fields for the app name and description text, a Lottie
 * loading animation, a progress bar and an icon image. bind checks nine child IDs in order and
 * either builds the binding or throws, naming the first missing one. The inflate overloads create
 * the tree from the layout and delegate to bind. Five of the looked-up views and the root are
 * exposed through final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.wifimapspeedinternet.R;

public final class SplashBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView textIcon;

    /**
     * Parameter order differs from field order. bind passes its arguments in exactly this
     * sequence, and swapping two of the same type would compile but misassign them.
     */
    private SplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout appNameLayout, @NonNull RelativeLayout descriptionLayout, @NonNull TextView descriptionText, @NonNull LottieAnimationView loadingAnimation, @NonNull TextView splashText, @NonNull LinearLayout lottieLayout, @NonNull ProgressBar progressBar, @NonNull ImageView textIcon, @NonNull TextView appNameText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.loadingAnimation = loadingAnimation;
        this.progressBar = progressBar;
        this.textIcon = textIcon;
        this.appNameText = appNameText;
    }

    @NonNull
    public static SplashBinding bind(@NonNull View view) {
        // Lookups begin with apnnam and end with textname, and id tracks the current one. With
        // apnnam and descLay present but descapp absent, the exception names descapp.
        int id = R.id.apnnam;
        RelativeLayout appNameLayout = ViewBindings.findChildViewById(view, R.id.apnnam);
        if (appNameLayout != null) {
            id = R.id.descLay;
            RelativeLayout descriptionLayout = ViewBindings.findChildViewById(view, R.id.descLay);
            if (descriptionLayout != null) {
                id = R.id.descapp;
                TextView descriptionText = ViewBindings.findChildViewById(view, R.id.descapp);
                if (descriptionText != null) {
                    id = R.id.gif;
                    // R.id.gif must be a LottieAnimationView in this layout; another class makes
                    // this assignment throw ClassCastException.
                    LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(view, R.id.gif);
                    if (loadingAnimation != null) {
                        id = R.id.imgTxtSplash2;
                        TextView splashText = ViewBindings.findChildViewById(view, R.id.imgTxtSplash2);
                        if (splashText != null) {
                            id = R.id.lottLay;
                            LinearLayout lottieLayout = ViewBindings.findChildViewById(view, R.id.lottLay);
                            if (lottieLayout != null) {
                                id = R.id.splash_screen_progress_bar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.splash_screen_progress_bar);
                                if (progressBar != null) {
                                    id = R.id.text;
                                    // R.id.text must resolve to an ImageView for this assignment
                                    // to succeed.
                                    ImageView textIcon = ViewBindings.findChildViewById(view, R.id.text);
                                    if (textIcon != null) {
                                        id = R.id.textname;
                                        TextView appNameText = ViewBindings.findChildViewById(view, R.id.textname);
                                        if (appNameText != null) {
                                            // The root is cast to RelativeLayout only after all
                                            // nine lookups pass.
                                            return new SplashBinding((RelativeLayout) view, appNameLayout, descriptionLayout, descriptionText, loadingAnimation, splashText, lottieLayout, progressBar, textIcon, appNameText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the lookup that returned null, so the message names exactly that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's root; viewGroup, when given,
        // supplies layout parameters.
        View root = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null because it is dereferenced here.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
