// Stand-in for the Toasty library, which no registry serves: a toast whose text sits on a
// background of the type's colour.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds short toasts of white text on a flat colour, without the icon real Toasty shows by
 * default.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message) {
        return custom(context, message, 0xFFD50000);
    }

    public static Toast normal(Context context, CharSequence message) {
        return custom(context, message, 0xFF353A3E);
    }

    public static Toast warning(Context context, CharSequence message) {
        return custom(context, message, 0xFFFFA900);
    }

    public static Toast success(Context context, CharSequence message) {
        return custom(context, message, 0xFF388E3C);
    }

    private static Toast custom(Context context, CharSequence message, int color) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(32, 16, 32, 16);
        toast.setView(view);
        return toast;
    }
}
