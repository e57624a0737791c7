package com.google.maps.android.ui;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Maps SDK utility library's marker icon maker: it keeps the view that marker
 * pictures would be drawn from.
 */
public class IconGenerator {
    private View content;

    public IconGenerator(Context context) {
    }

    public void setContentView(View content) {
        this.content = content;
    }
}
