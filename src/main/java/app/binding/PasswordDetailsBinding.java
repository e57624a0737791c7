/*
 * Binds the activity_password_details layout, whose root must be a RelativeLayout, to typed fields
 * for its header, its containers, icons, a banner frame and the text views that hold the hotspot
 * name and password. Both inflate overloads build the tree and pass it to bind. bind resolves
 * every required id in one pass and throws a NullPointerException naming the first one it cannot
 * find. Because nothing is constructed until every lookup has succeeded, a returned binding always
 * has all of its fields set.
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

import com.torteren.wifimapspeedinternet.R;
import androidx.viewbinding.ViewBindings;

public final class PasswordDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  /**
   * This field is bound from the id full_banner. Several ids in this layout are snake case and are
   * mapped to camel-case fields, for example hotspot_name to hotspotName and wifi_icon to
   * wifiIcon.
   */
  @NonNull
  public final FrameLayout fullBanner;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView hotspotName;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView password;

  /**
   * This field is bound from password_icon as a TextView. If the layout's view with that id had
   * another class, the typed assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final TextView passwordIcon;

  @NonNull
  public final TextView wifiIcon;

  private PasswordDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
      @NonNull FrameLayout fullBanner, @NonNull RelativeLayout header,
      @NonNull TextView hotspotName, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull RelativeLayout myLayout, @NonNull TextView password,
      @NonNull TextView passwordIcon, @NonNull ImageView showpass, @NonNull TextView wifiIcon) {
    this.rootView = rootView;
    this.back = back;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.fullBanner = fullBanner;
    this.header = header;
    this.hotspotName = hotspotName;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.password = password;
    this.passwordIcon = passwordIcon;
    this.wifiIcon = wifiIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root. attachToParent true requires a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_password_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById returns whatever type the receiving local declares. Each local's type
      // therefore fixes the class the layout must use for that id.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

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

      id = R.id.hotspot_name;
      TextView hotspotName = ViewBindings.findChildViewById(rootView, id);
      if (hotspotName == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      // my_layout is required like the other ids; if it is absent, binding stops here.
      id = R.id.my_layout;
      RelativeLayout myLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_icon;
      TextView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      // showpass must be present as an ImageView, or binding stops at this step.
      id = R.id.showpass;
      ImageView showpass = ViewBindings.findChildViewById(rootView, id);
      if (showpass == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      TextView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, so swapping two would still compile but would bind the wrong views. The cast also
      // requires a RelativeLayout root.
      return new PasswordDetailsBinding((RelativeLayout) rootView, back, cl1, cl2, fullBanner,
          header, hotspotName, icon1, icon2, myLayout, password, passwordIcon, showpass, wifiIcon);
    }
    // Only the first absent id is reported. For example, if icon2 and password were both missing,
    // the message would name icon2, since lookups run in the order written.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
