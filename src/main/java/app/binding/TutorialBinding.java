/*
 * Binds the tutorial layout, whose root must be a RelativeLayout, to a ViewPager2, a
 * WormDotsIndicator, a next button with its label and a nested AdShimmerBinding. inflate builds
 * the tree and passes it to bind. bind finds each required id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. The view with id mainNative is wrapped
 * by AdShimmerBinding.bind, so callers reach its children through that nested binding instead of a
 * plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.torteren.wifimapspeedinternet.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import androidx.viewbinding.ViewBindings;

public final class TutorialBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This nested binding is built from the view with id mainNative during bind, before the later
   * ids are checked.
   */
  @NonNull
  public final AdShimmerBinding mainNative;

  /**
   * This field is bound from the id next; the label beside it comes from nextTv.
   */
  @NonNull
  public final ConstraintLayout nextButton;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * This field comes from the worm_dots_indicator id and is typed as the indicator class from the
   * viewpagerdotsindicator library.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private TutorialBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout adView,
      @NonNull AdShimmerBinding mainNative, @NonNull RelativeLayout myLayout,
      @NonNull ConstraintLayout nextButton, @NonNull TextView nextText,
      @NonNull ViewPager2 viewPager, @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.mainNative = mainNative;
    this.nextButton = nextButton;
    this.nextText = nextText;
    this.viewPager = viewPager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and left for the caller
   * to attach.
   */
  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout params here. Passing attachToParent true with a null
    // parent fails at the addView call below.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // adView is the first lookup, so a layout without it fails before the nested binding is
      // built.
      id = R.id.adView;
      ConstraintLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.mainNative;
      // This lookup takes only a plain View, because the result is handed to AdShimmerBinding.bind
      // rather than stored directly.
      View mainNative = ViewBindings.findChildViewById(rootView, id);
      if (mainNative == null) {
        break missingId;
      }
      AdShimmerBinding bindingmainNative = AdShimmerBinding.bind(mainNative);

      id = R.id.my_layout;
      RelativeLayout myLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLayout == null) {
        break missingId;
      }

      id = R.id.next;
      ConstraintLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The arguments follow the constructor's parameter
      // order, with the nested binding passed in place of the raw mainNative view.
      return new TutorialBinding((RelativeLayout) rootView, adView, bindingmainNative, myLayout,
          nextButton, nextText, viewPager, wormDotsIndicator);
    }
    // id holds the first absent id. For example, if viewPager and worm_dots_indicator were both
    // missing, the message would name viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
