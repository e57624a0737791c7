/*
 * Binds the activity_purchase layout, whose root must be a RelativeLayout, to typed fields. These
 * cover a header, three option containers with matching bottom texts, numbered text and image
 * views, and a purchase container with its label. inflate builds the tree and passes it to bind.
 * bind looks up thirty ids in the order written and throws at the first one absent, naming it. The
 * binding is constructed only after every lookup has succeeded, so each public field is non-null
 * on any returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torteren.wifimapspeedinternet.R;
import androidx.viewbinding.ViewBindings;

public final class PurchaseBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The fields btn1Month, btn6Month and btnYear come from ids of the same names. Their bottom
   * texts come from txtBottomMonth, txtBottom6Month and txtBottomYear.
   */
  @NonNull
  public final ConstraintLayout btn1Month;

  @NonNull
  public final ConstraintLayout btn6Month;

  @NonNull
  public final ConstraintLayout btnYear;

  /**
   * Here cl1 and cl2 are LinearLayouts, while the fields of the same names in
   * PasswordDetailsBinding are ConstraintLayouts. In each class, the type comes from the locals
   * declared in its bind.
   */
  @NonNull
  public final LinearLayout cl1;

  @NonNull
  public final LinearLayout cl2;

  /**
   * This field is bound from the snake-case id details_img.
   */
  @NonNull
  public final ConstraintLayout detailsImg;

  @NonNull
  public final RelativeLayout header;

  /**
   * The image fields one, two and three come from ids with exactly those names.
   */
  @NonNull
  public final ImageView one;

  /**
   * This field is bound from premiumtext1, with a lowercase t. The numbered premium fields skip 3:
   * only premiumtext1, 2, 4 and 5 are looked up.
   */
  @NonNull
  public final TextView premiumText1;

  @NonNull
  public final TextView premiumText2;

  @NonNull
  public final TextView premiumText4;

  @NonNull
  public final TextView premiumText5;

  @NonNull
  public final ConstraintLayout purchase;

  /**
   * This field is bound from the id purchaseTv; it is the text view belonging to the purchase
   * container.
   */
  @NonNull
  public final TextView purchaseText;

  /**
   * The numbered TextViews come from textView1 to textView3 and textView7 to textView9; no ids for
   * 4 to 6 are looked up.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ImageView three;

  /**
   * This field is bound from the id tvTitle, the same id PrivacyPolicyBinding uses for its title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView two;

  @NonNull
  public final TextView txtBottom6Month;

  @NonNull
  public final TextView txtBottomMonth;

  @NonNull
  public final TextView txtBottomYear;

  private PurchaseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout btn1Month, @NonNull ConstraintLayout btn6Month,
      @NonNull ConstraintLayout btnYear, @NonNull LinearLayout cl1, @NonNull LinearLayout cl2,
      @NonNull ConstraintLayout detailsImg, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull RelativeLayout header,
      @NonNull ImageView one, @NonNull TextView premiumText1, @NonNull TextView premiumText2,
      @NonNull TextView premiumText4, @NonNull TextView premiumText5,
      @NonNull ConstraintLayout purchase, @NonNull TextView purchaseText,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull ImageView three, @NonNull TextView title, @NonNull ImageView two,
      @NonNull TextView txtBottom6Month, @NonNull TextView txtBottomMonth,
      @NonNull TextView txtBottomYear) {
    this.rootView = rootView;
    this.back = back;
    this.btn1Month = btn1Month;
    this.btn6Month = btn6Month;
    this.btnYear = btnYear;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.detailsImg = detailsImg;
    this.header = header;
    this.one = one;
    this.premiumText1 = premiumText1;
    this.premiumText2 = premiumText2;
    this.premiumText4 = premiumText4;
    this.premiumText5 = premiumText5;
    this.purchase = purchase;
    this.purchaseText = purchaseText;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.three = three;
    this.title = title;
    this.two = two;
    this.txtBottom6Month = txtBottom6Month;
    this.txtBottomMonth = txtBottomMonth;
    this.txtBottomYear = txtBottomYear;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only the root's layout params here. attachToParent true requires a
    // non-null parent, or addView below fails.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById yields the declared local type. If the layout had a view of another
      // class under an id, this assignment would throw ClassCastException rather than the
      // missing-view exception.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn1Month;
      ConstraintLayout btn1Month = ViewBindings.findChildViewById(rootView, id);
      if (btn1Month == null) {
        break missingId;
      }

      id = R.id.btn6Month;
      ConstraintLayout btn6Month = ViewBindings.findChildViewById(rootView, id);
      if (btn6Month == null) {
        break missingId;
      }

      id = R.id.btnYear;
      ConstraintLayout btnYear = ViewBindings.findChildViewById(rootView, id);
      if (btnYear == null) {
        break missingId;
      }

      id = R.id.cl1;
      LinearLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      LinearLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.details_img;
      ConstraintLayout detailsImg = ViewBindings.findChildViewById(rootView, id);
      if (detailsImg == null) {
        break missingId;
      }

      // The three Guideline ids are required as well. Guideline is a ConstraintLayout helper view,
      // so it is found the same way as the others.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.one;
      ImageView one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      // The lookup ids use a lowercase t (premiumtext1), while the fields use premiumText1; edits
      // must keep the layout ids, not the field names.
      id = R.id.premiumtext1;
      TextView premiumText1 = ViewBindings.findChildViewById(rootView, id);
      if (premiumText1 == null) {
        break missingId;
      }

      id = R.id.premiumtext2;
      TextView premiumText2 = ViewBindings.findChildViewById(rootView, id);
      if (premiumText2 == null) {
        break missingId;
      }

      id = R.id.premiumtext4;
      TextView premiumText4 = ViewBindings.findChildViewById(rootView, id);
      if (premiumText4 == null) {
        break missingId;
      }

      id = R.id.premiumtext5;
      TextView premiumText5 = ViewBindings.findChildViewById(rootView, id);
      if (premiumText5 == null) {
        break missingId;
      }

      id = R.id.purchase;
      ConstraintLayout purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      // The id is purchaseTv, while the local and field are called purchaseText.
      id = R.id.purchaseTv;
      TextView purchaseText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseText == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.three;
      ImageView three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      // The title comes from tvTitle; renaming that id in the layout breaks this lookup.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two;
      ImageView two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // The three bottom texts are the last lookups, so a missing one is reported only if every
      // earlier id was found.
      id = R.id.txtBottom6Month;
      TextView txtBottom6Month = ViewBindings.findChildViewById(rootView, id);
      if (txtBottom6Month == null) {
        break missingId;
      }

      id = R.id.txtBottomMonth;
      TextView txtBottomMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomMonth == null) {
        break missingId;
      }

      id = R.id.txtBottomYear;
      TextView txtBottomYear = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomYear == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. Most of them are
      // TextViews, so swapping two would still compile but would bind the wrong views. The cast
      // requires a RelativeLayout root.
      return new PurchaseBinding((RelativeLayout) rootView, back, btn1Month, btn6Month, btnYear,
          cl1, cl2, detailsImg, guideline2, guideline3, guideline4, header, one, premiumText1,
          premiumText2, premiumText4, premiumText5, purchase, purchaseText, textView1, textView2,
          textView3, textView7, textView8, textView9, three, title, two, txtBottom6Month,
          txtBottomMonth, txtBottomYear);
    }
    // Only the first missing id reaches the message. For example, with textView2 and txtBottomYear
    // both absent, the block breaks at textView2 and txtBottomYear is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
