/* Stand-in for LitePal's entry class LitePal (the library is not served by any registry): keeps the
   context that tablemanager.Connector opens the database with. */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    /** Must run before the first database use, usually in Application.onCreate. */
    public static void initialize(Context context) {
        LitePal.context = context;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return context;
    }
}
