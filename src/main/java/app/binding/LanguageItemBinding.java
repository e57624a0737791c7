/*
 * Gives typed access to the views of one language list row: an icon, a holder layout, an arrow
 * image and a title text. inflate creates the row from its layout and hands it to bind. bind
 * resolves every child id and throws naming the first one that is absent, and the row root must be
 * a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.torteren.wifimapspeedinternet.R;

import androidx.viewbinding.ViewBindings;

public final class LanguageItemBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final ConstraintLayout languageHolder;
    public final ImageView rightArrow;
    public final TextView titleText;

    private LanguageItemBinding(ConstraintLayout rootView, ImageView icon,
            ConstraintLayout languageHolder, ImageView rightArrow,
            TextView titleText) {
        this.rootView = rootView;
        this.icon = icon;
        this.languageHolder = languageHolder;
        this.rightArrow = rightArrow;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand only when asked, so a non-null
     * parent still supplies layout params either way. parent must be non-null when attachToParent
     * is true, or addView throws.
     */
    public static LanguageItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.torteren.wifimapspeedinternet.R.layout.list_language_lyt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageItemBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.languageHolder;
            ConstraintLayout languageHolder = ViewBindings.findChildViewById(rootView, id);
            if (languageHolder == null) {
                break missingId;
            }

            // The resource ids here (rightarrow, textTitle) differ from the field names, so
            // renaming an id in the layout must be matched in these lookups.
            id = R.id.rightarrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new LanguageItemBinding((ConstraintLayout) rootView, icon, languageHolder,
                    rightArrow, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
