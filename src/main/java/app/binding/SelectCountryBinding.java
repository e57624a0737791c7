/*
 * Binds the activity_select_country layout to typed fields: back and search controls, a list,
 * header and popup containers, and two images. Control runs from either inflate overload to bind,
 * which walks a fixed chain of ID lookups and builds the binding only if all of them succeed. Any
 * miss ends in a NullPointerException naming that ID. The view tree and the binding are built
 * together, and no field is reassigned afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.torteren.wifimapspeedinternet.R;

public final class SelectCountryBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView gifImage;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ConstraintLayout popupLayout;

    @NonNull
    public final RecyclerView recycleView;

    /**
     * Held privately and returned by getRoot; it is the very view passed to bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final ImageView textloadImage;

    /**
     * Private so that only bind, which has already checked every view for null, can create an
     * instance.
     */
    private SelectCountryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView gifImage, @NonNull RelativeLayout header, @NonNull TextView headerTitle, @NonNull ConstraintLayout popupLayout, @NonNull RecyclerView recycleView, @NonNull RelativeLayout searchLayout, @NonNull EditText searchEditText, @NonNull ImageView textloadImage) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.gifImage = gifImage;
        this.header = header;
        this.popupLayout = popupLayout;
        this.recycleView = recycleView;
        this.searchLayout = searchLayout;
        this.searchEditText = searchEditText;
        this.textloadImage = textloadImage;
    }

    @NonNull
    public static SelectCountryBinding bind(@NonNull View view) {
        // Views are checked in this order: back, gif, header, headerTitle, laypop, recycleView,
        // search, searchEt, textload. id is set just before each check, so a missing laypop leaves
        // id equal to R.id.laypop and the exception names laypop.
        int id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(view, R.id.back);
        if (backButton != null) {
            id = R.id.gif;
            ImageView gifImage = ViewBindings.findChildViewById(view, R.id.gif);
            if (gifImage != null) {
                id = R.id.header;
                RelativeLayout header = ViewBindings.findChildViewById(view, R.id.header);
                if (header != null) {
                    id = R.id.headerTitle;
                    TextView headerTitle = ViewBindings.findChildViewById(view, R.id.headerTitle);
                    if (headerTitle != null) {
                        id = R.id.laypop;
                        ConstraintLayout popupLayout = ViewBindings.findChildViewById(view, R.id.laypop);
                        if (popupLayout != null) {
                            id = R.id.recycleView;
                            RecyclerView recycleView = ViewBindings.findChildViewById(view, R.id.recycleView);
                            if (recycleView != null) {
                                id = R.id.search;
                                RelativeLayout searchLayout = ViewBindings.findChildViewById(view, R.id.search);
                                if (searchLayout != null) {
                                    id = R.id.searchEt;
                                    EditText searchEditText = ViewBindings.findChildViewById(view, R.id.searchEt);
                                    if (searchEditText != null) {
                                        id = R.id.textload;
                                        ImageView textloadImage = ViewBindings.findChildViewById(view, R.id.textload);
                                        if (textloadImage != null) {
                                            // The cast to RelativeLayout throws ClassCastException
                                            // if bind was handed a root of another type; it runs
                                            // after all lookups have passed.
                                            return new SelectCountryBinding((RelativeLayout) view, backButton, gifImage, header, headerTitle, popupLayout, recycleView, searchLayout, searchEditText, textloadImage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches here, so id always names a view that was searched for and
        // not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SelectCountryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, layout parameters that depend on a parent are not generated for the
        // root, and the result is left detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SelectCountryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the parent generate layout parameters
        // while inflate still returns the inflated root.
        View root = layoutInflater.inflate(R.layout.activity_select_country, viewGroup, false);
        if (attachToParent) {
            // Attaching after inflation keeps root as the value handed to bind; calling this
            // overload with attachToParent true and a null viewGroup throws NullPointerException
            // here.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
