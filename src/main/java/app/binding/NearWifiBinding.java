/*
 * Binds the activity_near_wifi layout to typed fields: a header, several image views, two
 * ConstraintLayout containers and a nested BsdCallBinding. The root of that layout must be a
 * RelativeLayout. inflate builds the tree and hands it to bind. bind looks up each required id in
 * a fixed order and stops at the first one that is absent, reporting it by resource name. The view
 * with id bsdCall is not kept as a plain view; it is wrapped by BsdCallBinding.bind, so callers
 * reach its children through the bsdCall field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torteren.wifimapspeedinternet.R;
import androidx.viewbinding.ViewBindings;

public final class NearWifiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout borderOption;

  @NonNull
  public final BsdCallBinding bsdCall;

  @NonNull
  public final ImageView currentLocation;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ConstraintLayout laypop;

  @NonNull
  public final ImageView mapType;

  @NonNull
  public final ImageView textload;

  private NearWifiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout borderOption, @NonNull BsdCallBinding bsdCall,
      @NonNull ImageView currentLocation, @NonNull ImageView gif, @NonNull RelativeLayout header,
      @NonNull TextView headerTitle, @NonNull ConstraintLayout laypop, @NonNull ImageView mapType,
      @NonNull ImageView textload) {
    this.rootView = rootView;
    this.back = back;
    this.borderOption = borderOption;
    this.bsdCall = bsdCall;
    this.currentLocation = currentLocation;
    this.gif = gif;
    this.header = header;
    this.laypop = laypop;
    this.mapType = mapType;
    this.textload = textload;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and is left unattached
   * for the caller to place.
   */
  @NonNull
  public static NearWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the layout params here. With attachToParent true, the parent
    // must be non-null, or the addView call below fails.
    View root = inflater.inflate(R.layout.activity_near_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearWifiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.borderOption;
      ConstraintLayout borderOption = ViewBindings.findChildViewById(rootView, id);
      if (borderOption == null) {
        break missingId;
      }

      id = R.id.bsdCall;
      // This lookup asks only for a plain View, because the result is handed straight to
      // BsdCallBinding.bind rather than stored. If the id is absent, the block still stops here
      // with bsdCall named in the message.
      View bsdCall = ViewBindings.findChildViewById(rootView, id);
      if (bsdCall == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups. Any exception it throws
      // therefore surfaces before currentLocation and the later ids are checked.
      BsdCallBinding bindingbsdCall = BsdCallBinding.bind(bsdCall);

      id = R.id.currentLocation;
      ImageView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // headerTitle is required like every other id here; if it is absent, binding stops at this
      // step.
      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.laypop;
      ConstraintLayout laypop = ViewBindings.findChildViewById(rootView, id);
      if (laypop == null) {
        break missingId;
      }

      id = R.id.mapType;
      ImageView mapType = ViewBindings.findChildViewById(rootView, id);
      if (mapType == null) {
        break missingId;
      }

      id = R.id.textload;
      ImageView textload = ViewBindings.findChildViewById(rootView, id);
      if (textload == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException at this point.
      return new NearWifiBinding((RelativeLayout) rootView, back, borderOption, bindingbsdCall,
          currentLocation, gif, header, headerTitle, laypop, mapType, textload);
    }
    // id holds the first absent view in lookup order. For example, with gif and mapType both
    // missing, the block breaks at gif and the message names gif; mapType is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
