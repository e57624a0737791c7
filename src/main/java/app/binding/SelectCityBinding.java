/*
 * Gives typed access to the views of the activity_select_city layout. The inflate overloads build
 * the view tree and hand its root to bind. bind looks up each required child by ID and either
 * returns a binding holding them or throws, naming the first ID it could not find. The constructor
 * is private, so these static methods are the only way to get an instance, and its fields are
 * final.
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

public final class SelectCityBinding {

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

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final ImageView textloadImage;

    private SelectCityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton, @NonNull ImageView gifImage, @NonNull RelativeLayout header, @NonNull TextView headerTitle, @NonNull ConstraintLayout popupLayout, @NonNull RecyclerView recycleView, @NonNull RelativeLayout searchLayout, @NonNull EditText searchEditText, @NonNull ImageView textloadImage) {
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
    public static SelectCityBinding bind(@NonNull View view) {
        // id is updated before every lookup so the throw below can name the one that failed. The
        // chain stops at the first miss: with back found and gif absent, id is R.id.gif and only
        // gif is reported, even if later views are missing too.
        int id = R.id.back;
        // The generic result is cast to the declared type at this assignment, so a view with this
        // ID that is not an ImageView throws ClassCastException here instead of reaching the null
        // check.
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
                                            // bind requires the view it is given to be a
                                            // RelativeLayout; the cast runs only after all nine
                                            // children are found.
                                            return new SelectCityBinding((RelativeLayout) view, backButton, gifImage, header, headerTitle, popupLayout, recycleView, searchLayout, searchEditText, textloadImage);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SelectCityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SelectCityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs,
        // rather than the parent; a non-null viewGroup still supplies the root's layout
        // parameters.
        View root = layoutInflater.inflate(R.layout.activity_select_city, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, since it is dereferenced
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
