/*
 * Builds RemoteViews objects through one shared instance.
 */
package app.layout;

import android.widget.RemoteViews;

public final class RemoteViewsFactory {

    public static final RemoteViewsFactory INSTANCE = new RemoteViewsFactory();

    /**
     * Passes all three arguments unchanged to the RemoteViews constructor and returns a new object
     * on each call.
     */
    public final RemoteViews createRemoteViews(String packageName, int resId, int viewId) {
        return new RemoteViews(packageName, resId, viewId);
    }
}
