/*
 * Binds the activity_first layout to typed fields: a RelativeLayout root with a header, a full
 * banner frame, more and subscription images, a title, and two ConstraintLayout controls, start
 * and speed test, each carrying two text views. Either inflate method leads to bind. bind resolves
 * the required children in a fixed order and builds the object only if every one is found;
 * otherwise it throws a NullPointerException that names the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class FirstBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fullBanner;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ConstraintLayout speedTest;

  @NonNull
  public final TextView speedTestText1;

  @NonNull
  public final TextView speedTestText2;

  @NonNull
  public final ConstraintLayout start;

  @NonNull
  public final TextView startBtnText1;

  @NonNull
  public final TextView startBtnText2;

  @NonNull
  public final ImageView subscription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives myLayout and showpass along with the stored views; bind only reaches this call after
   * every argument has been found non-null.
   */
  private FirstBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fullBanner,
      @NonNull RelativeLayout header, @NonNull ImageView more, @NonNull RelativeLayout myLayout,
      @NonNull ImageView showpass, @NonNull ConstraintLayout speedTest,
      @NonNull TextView speedTestText1, @NonNull TextView speedTestText2,
      @NonNull ConstraintLayout start, @NonNull TextView startBtnText1,
      @NonNull TextView startBtnText2, @NonNull ImageView subscription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fullBanner = fullBanner;
    this.header = header;
    this.more = more;
    this.speedTest = speedTest;
    this.speedTestText1 = speedTestText1;
    this.speedTestText2 = speedTestText2;
    this.start = start;
    this.startBtnText1 = startBtnText1;
    this.startBtnText2 = startBtnText2;
    this.subscription = subscription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the layout root, the view to add to a window or parent when inflate was called
    // without attaching.
    return rootView;
  }

  @NonNull
  public static FirstBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, since it would then return the parent; the root is added below
    // instead so bind receives the layout root. Setting attachToParent to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here with id still naming that view; if full_banner, header and
    // more are found but my_layout is not, the exception reports R.id.my_layout.
    missingId: {
      id = R.id.full_banner;
      FrameLayout fullBanner = ViewBindings.findChildViewById(rootView, id);
      if (fullBanner == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // my_layout and showpass are required by bind like every other view, though no field exposes
      // them.
      id = R.id.my_layout;
      RelativeLayout myLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.showpass;
      ImageView showpass = ViewBindings.findChildViewById(rootView, id);
      if (showpass == null) {
        break missingId;
      }

      id = R.id.speed_test;
      ConstraintLayout speedTest = ViewBindings.findChildViewById(rootView, id);
      if (speedTest == null) {
        break missingId;
      }

      id = R.id.speed_testText1;
      TextView speedTestText1 = ViewBindings.findChildViewById(rootView, id);
      if (speedTestText1 == null) {
        break missingId;
      }

      id = R.id.speed_testText2;
      TextView speedTestText2 = ViewBindings.findChildViewById(rootView, id);
      if (speedTestText2 == null) {
        break missingId;
      }

      id = R.id.start;
      ConstraintLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.startBtnText1;
      TextView startBtnText1 = ViewBindings.findChildViewById(rootView, id);
      if (startBtnText1 == null) {
        break missingId;
      }

      id = R.id.startBtnText2;
      TextView startBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (startBtnText2 == null) {
        break missingId;
      }

      id = R.id.subscription;
      ImageView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root comes last, so an absent child is reported by name before a root that is
      // not a RelativeLayout could fail the cast.
      return new FirstBinding((RelativeLayout) rootView, fullBanner, header, more, myLayout,
          showpass, speedTest, speedTestText1, speedTestText2, start, startBtnText1, startBtnText2,
          subscription, tvTitle);
    }
    // The id still holds the lookup that failed, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
