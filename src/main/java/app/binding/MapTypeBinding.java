/*
 * Exposes the views of map_type_layout: a RelativeLayout root with a header, a filter image, a
 * title and divider, and three ConstraintLayout options, normal, satellite and terrain, each
 * paired with its own TextView. The inflate methods and direct callers all go through bind. bind
 * checks every required id in order and throws a NullPointerException naming the first one that is
 * absent, so a returned binding has every field set.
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
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class MapTypeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bsdDivider;

  @NonNull
  public final TextView bsdTitle;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final ConstraintLayout normal;

  @NonNull
  public final TextView normalTv;

  @NonNull
  public final ConstraintLayout satellite;

  @NonNull
  public final TextView satelliteTv;

  @NonNull
  public final ConstraintLayout terrain;

  @NonNull
  public final TextView terrainTv;

  /**
   * Takes the views in bind's lookup order; bind calls it only once none of them is null.
   */
  private MapTypeBinding(@NonNull RelativeLayout rootView, @NonNull View bsdDivider,
      @NonNull TextView bsdTitle, @NonNull ImageView filter, @NonNull RelativeLayout header,
      @NonNull ConstraintLayout mainCl, @NonNull ConstraintLayout normal,
      @NonNull TextView normalTv, @NonNull ConstraintLayout satellite,
      @NonNull TextView satelliteTv, @NonNull ConstraintLayout terrain,
      @NonNull TextView terrainTv) {
    this.rootView = rootView;
    this.bsdDivider = bsdDivider;
    this.bsdTitle = bsdTitle;
    this.filter = filter;
    this.header = header;
    this.mainCl = mainCl;
    this.normal = normal;
    this.normalTv = normalTv;
    this.satellite = satellite;
    this.satelliteTv = satelliteTv;
    this.terrain = terrain;
    this.terrainTv = terrainTv;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which would otherwise return the parent and
    // not the root that bind expects; with true, parent must be non-null.
    View root = inflater.inflate(R.layout.map_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapTypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Leaving this block early skips the constructor and falls through to the throw, with id set
    // to the lookup that returned null, e.g. R.id.satellite when normal and normalTv exist but
    // satellite does not.
    missingId: {
      id = R.id.bsdDivider;
      // bsdDivider is looked up as a plain View, so any view class under that id satisfies it.
      View bsdDivider = ViewBindings.findChildViewById(rootView, id);
      if (bsdDivider == null) {
        break missingId;
      }

      id = R.id.bsd_title;
      TextView bsdTitle = ViewBindings.findChildViewById(rootView, id);
      if (bsdTitle == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mainCl;
      ConstraintLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.normal;
      ConstraintLayout normal = ViewBindings.findChildViewById(rootView, id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.normalTv;
      TextView normalTv = ViewBindings.findChildViewById(rootView, id);
      if (normalTv == null) {
        break missingId;
      }

      id = R.id.satellite;
      ConstraintLayout satellite = ViewBindings.findChildViewById(rootView, id);
      if (satellite == null) {
        break missingId;
      }

      id = R.id.satelliteTv;
      TextView satelliteTv = ViewBindings.findChildViewById(rootView, id);
      if (satelliteTv == null) {
        break missingId;
      }

      id = R.id.terrain;
      ConstraintLayout terrain = ViewBindings.findChildViewById(rootView, id);
      if (terrain == null) {
        break missingId;
      }

      id = R.id.terrainTv;
      TextView terrainTv = ViewBindings.findChildViewById(rootView, id);
      if (terrainTv == null) {
        break missingId;
      }

      // The root is cast only after all eleven children resolve, so a missing child always
      // surfaces first as a NullPointerException.
      return new MapTypeBinding((RelativeLayout) rootView, bsdDivider, bsdTitle, filter, header,
          mainCl, normal, normalTv, satellite, satelliteTv, terrain, terrainTv);
    }
    // The failing id becomes its package:type/entry resource name, so the message reads as a name,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
