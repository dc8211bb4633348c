package messaging;

public final class Dispatcher {

    private Dispatcher() {
    }

    /**
     * Receives the list that a collector of app.tasks hands on.
     */
    public interface ResultListener {
        void onResult(Object result);
    }
}
