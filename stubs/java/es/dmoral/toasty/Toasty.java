/*
 * Stand-in for Toasty's Toasty class, which no registry serves here: info(...) gives a plain
 * short android.widget.Toast with the message, for the caller to show().
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {

    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
