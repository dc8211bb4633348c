/*
 * Holds the success-and-failure callback shapes, empty marker classes, and the helper that turns a
 * failure into the two-element list a listener receives.
 */
package app.tasks;

import java.util.ArrayList;

public final class Futures {

    private Futures() {
    }

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Throwable throwable);
    }

    public interface VoidCallback {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    public static class Item {
    }

    public static class Record {
    }

    public static class Batch {
    }

    public static class Row {
    }

    /**
     * The list a listener receives for a failure: the failure's class name, then its message.
     */
    public static ArrayList<Object> listFromFailure(Throwable throwable) {
        ArrayList<Object> list = new ArrayList<>();
        list.add(throwable.getClass().getName());
        // String.valueOf turns a missing message into the text "null", so the list always holds
        // two strings.
        list.add(String.valueOf(throwable.getMessage()));
        return list;
    }
}
