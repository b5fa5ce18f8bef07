/*
 * Stand-in for the Toasty library (not served by the registries here): error(...) returns a plain
 * Android Toast with the message, which the caller shows; Config keeps the toast typeface.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

public class Toasty {
    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return error(context, message, duration);
    }

    public static class Config {
        private static final Config INSTANCE = new Config();
        private Typeface typeface;

        public static Config getInstance() {
            return INSTANCE;
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public void apply() {
            // the typeface set above is kept in this single instance
        }
    }
}
