/*
 * STAND-IN for Toasty (es.dmoral.toasty, not served here), written from the app's calls: a toast
 * whose colour tells its kind.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds, without showing, a Toast whose view is a padded TextView coloured for its kind; Toasty
 * draws a rounded frame with an icon, while here the colour alone tells the kind.
 */
public final class Toasty {
    private static final int NORMAL = Color.parseColor("#353A3E");
    private static final int WARNING = Color.parseColor("#FFA900");
    private static final int ERROR = Color.parseColor("#D50000");

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, NORMAL, Color.WHITE);
    }

    /** withIcon: the kind is shown by the colour alone here. */
    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, WARNING, Color.BLACK);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration, ERROR, Color.WHITE);
    }

    private static Toast make(Context context, CharSequence message, int duration, int background, int textColor) {
        Toast toast = new Toast(context);
        TextView text = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setBackgroundColor(background);
        text.setTextColor(textColor);
        text.setText(message);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
