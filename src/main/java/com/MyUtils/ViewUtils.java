/*
 * Looks up layout and view ids by resource name at run time; getIdentifier gives 0 when no
 * resource of that name and type exists.
 */
package com.MyUtils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package.
 */
public class ViewUtils {

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
