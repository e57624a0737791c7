package utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Marker art for the hotspot maps, and the share of a city's hotspots shown without a
 * subscription.
 */
public class MapImages {
    /** The pin that each hotspot marker's category icon is drawn on; ActivityMaps sets it. */
    public static Bitmap locationPin;

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Without a subscription half of the hotspots are shown, rounded up: 5 of 9, 1 of 1. */
    public static int limitCount(int total) {
        return (total + 1) / 2;
    }
}
