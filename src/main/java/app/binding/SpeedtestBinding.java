/*
 * Binds the activity_speedtest layout to typed fields: a speedometer gauge, download, upload and
 * ping text and image views, a start button, a banner frame and several containers. Either inflate
 * overload builds the tree and passes its root to bind. bind runs twenty lookups in a fixed order
 * and constructs the binding only when all of them return a view. The first absent view stops the
 * chain with a NullPointerException naming its ID, and a view of the wrong class fails with
 * ClassCastException at its assignment. All fields are final and set once by the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;
import com.github.anastr.speedviewlib.ImageSpeedometer;

public final class SpeedtestBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * TextView found under R.id.downloadTextView.
     */
    @NonNull
    public final TextView downloadTextView;

    /**
     * Found under R.id.imageViewDownload; uploadImage comes from R.id.imageViewUpload.
     */
    @NonNull
    public final ImageView downloadImage;

    /**
     * FrameLayout found under R.id.full_banner.
     */
    @NonNull
    public final FrameLayout fullBanner;

    @NonNull
    public final RelativeLayout header;

    /**
     * Found under R.id.pingTextView, while pingTitle comes from R.id.pingTv.
     */
    @NonNull
    public final TextView pingValue;

    /**
     * RelativeLayout found under R.id.rl1.
     */
    @NonNull
    public final RelativeLayout rl1Layout;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Comes from R.id.speedView and must be an ImageSpeedometer from the speedviewlib library.
     */
    @NonNull
    public final ImageSpeedometer speedometer;

    @NonNull
    public final ImageView uploadImage;

    @NonNull
    public final TextView pingTitle;

    /**
     * Found under R.id.startBtnTxt; startButtonLayout is the ConstraintLayout under
     * R.id.startButton.
     */
    @NonNull
    public final TextView startButtonText;

    @NonNull
    public final ConstraintLayout startButtonLayout;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView uploadTextView;

    /**
     * Found under R.id.tvTitle, not R.id.uploadTextView, which feeds uploadTextView.
     */
    @NonNull
    public final TextView uploadSpeedText;

    /**
     * Found under R.id.textms.
     */
    @NonNull
    public final TextView headerTitle;

    /**
     * Parameters are positional and many share the TextView or ImageView type. Reordering them, or
     * the arguments in bind, would still compile but would wire fields to the wrong views, so both
     * lists must stay in the same order.
     */
    private SpeedtestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout detailsLayout, @NonNull TextView downloadTextView, @NonNull FrameLayout fullBanner, @NonNull RelativeLayout header, @NonNull ImageView downloadImage, @NonNull ImageView uploadImage, @NonNull RelativeLayout myLayout, @NonNull TextView pingValue, @NonNull TextView pingTitle, @NonNull RelativeLayout rl1Layout, @NonNull ImageSpeedometer speedometer, @NonNull ImageView speedometerRound, @NonNull TextView startButtonText, @NonNull ConstraintLayout startButtonLayout, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView headerTitle, @NonNull TextView uploadSpeedText, @NonNull TextView uploadTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.detailsLayout = detailsLayout;
        this.downloadTextView = downloadTextView;
        this.fullBanner = fullBanner;
        this.header = header;
        this.downloadImage = downloadImage;
        this.uploadImage = uploadImage;
        this.pingValue = pingValue;
        this.pingTitle = pingTitle;
        this.rl1Layout = rl1Layout;
        this.speedometer = speedometer;
        this.startButtonText = startButtonText;
        this.startButtonLayout = startButtonLayout;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.uploadSpeedText = uploadSpeedText;
        this.headerTitle = headerTitle;
        this.uploadTextView = uploadTextView;
    }

    @NonNull
    public static SpeedtestBinding bind(@NonNull View view) {
        // Twenty lookups run in ascending ID-name order, each preceded by recording its ID in id.
        // With back, details_ll and downloadTextView present but full_banner absent, the fourth
        // check fails, id is R.id.full_banner, and that name is what the exception reports.
        int id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.back);
        if (backButton != null) {
            id = R.id.details_ll;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(view, R.id.details_ll);
            if (detailsLayout != null) {
                id = R.id.downloadTextView;
                TextView downloadTextView = ViewBindings.findChildViewById(view, R.id.downloadTextView);
                if (downloadTextView != null) {
                    id = R.id.full_banner;
                    FrameLayout fullBanner = ViewBindings.findChildViewById(view, R.id.full_banner);
                    if (fullBanner != null) {
                        id = R.id.header;
                        RelativeLayout header = ViewBindings.findChildViewById(view, R.id.header);
                        if (header != null) {
                            id = R.id.imageViewDownload;
                            ImageView downloadImage = ViewBindings.findChildViewById(view, R.id.imageViewDownload);
                            if (downloadImage != null) {
                                id = R.id.imageViewUpload;
                                ImageView uploadImage = ViewBindings.findChildViewById(view, R.id.imageViewUpload);
                                if (uploadImage != null) {
                                    id = R.id.my_layout;
                                    // my_layout is required; bind fails here if it is absent, like
                                    // any other view in the chain.
                                    RelativeLayout myLayout = ViewBindings.findChildViewById(view, R.id.my_layout);
                                    if (myLayout != null) {
                                        id = R.id.pingTextView;
                                        TextView pingValue = ViewBindings.findChildViewById(view, R.id.pingTextView);
                                        if (pingValue != null) {
                                            id = R.id.pingTv;
                                            TextView pingTitle = ViewBindings.findChildViewById(view, R.id.pingTv);
                                            if (pingTitle != null) {
                                                id = R.id.rl1;
                                                RelativeLayout rl1Layout = ViewBindings.findChildViewById(view, R.id.rl1);
                                                if (rl1Layout != null) {
                                                    id = R.id.speedView;
                                                    // The generic lookup is cast to ImageSpeedometer at
                                                    // this assignment, so a speedView element of another
                                                    // class throws ClassCastException instead of
                                                    // reaching the null check.
                                                    ImageSpeedometer speedometer = ViewBindings.findChildViewById(view, R.id.speedView);
                                                    if (speedometer != null) {
                                                        id = R.id.speedometer_round;
                                                        // speedometer_round must also be present and be an
                                                        // ImageView for bind to succeed.
                                                        ImageView speedometerRound = ViewBindings.findChildViewById(view, R.id.speedometer_round);
                                                        if (speedometerRound != null) {
                                                            id = R.id.startBtnTxt;
                                                            TextView startButtonText = ViewBindings.findChildViewById(view, R.id.startBtnTxt);
                                                            if (startButtonText != null) {
                                                                id = R.id.startButton;
                                                                ConstraintLayout startButtonLayout = ViewBindings.findChildViewById(view, R.id.startButton);
                                                                if (startButtonLayout != null) {
                                                                    id = R.id.textView5;
                                                                    TextView textView5 = ViewBindings.findChildViewById(view, R.id.textView5);
                                                                    if (textView5 != null) {
                                                                        id = R.id.textView6;
                                                                        TextView textView6 = ViewBindings.findChildViewById(view, R.id.textView6);
                                                                        if (textView6 != null) {
                                                                            id = R.id.textms;
                                                                            TextView headerTitle = ViewBindings.findChildViewById(view, R.id.textms);
                                                                            if (headerTitle != null) {
                                                                                id = R.id.tvTitle;
                                                                                TextView uploadSpeedText = ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                                if (uploadSpeedText != null) {
                                                                                    id = R.id.uploadTextView;
                                                                                    TextView uploadTextView = ViewBindings.findChildViewById(view, R.id.uploadTextView);
                                                                                    if (uploadTextView != null) {
                                                                                        // The root passed to bind must itself be a
                                                                                        // RelativeLayout; the cast happens only after all
                                                                                        // twenty lookups succeed.
                                                                                        return new SpeedtestBinding((RelativeLayout) view, backButton, detailsLayout, downloadTextView, fullBanner, header, downloadImage, uploadImage, myLayout, pingValue, pingTitle, rl1Layout, speedometer, speedometerRound, startButtonText, startButtonLayout, textView5, textView6, headerTitle, uploadSpeedText, uploadTextView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches here, and id then holds that lookup's ID, which
        // getResourceName turns into a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SpeedtestBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the three-argument overload with no parent: no parent-derived layout parameters
        // and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SpeedtestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // inflate returns the layout root because attachToRoot is false; passing true would return
        // viewGroup instead, and bind would then search and cast the parent.
        View root = layoutInflater.inflate(R.layout.activity_speedtest, viewGroup, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and viewGroup is null.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
