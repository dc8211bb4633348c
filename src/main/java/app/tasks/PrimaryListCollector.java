/*
 * Handles one asynchronous outcome whose success value is a List: that List is put at the front of
 * the caller's list, which then goes to the listener; a failure sends Futures.listFromFailure
 * instead.
 */
package app.tasks;

import messaging.Dispatcher;

import java.util.ArrayList;
import java.util.List;

public class PrimaryListCollector implements Futures.Callback{
    public final ArrayList list;
    public final Dispatcher.ResultListener listener;
    public PrimaryListCollector(ArrayList list, Dispatcher.ResultListener listener){
        this.list = list;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Object object){
        prepend((List) object);
    }
    @Override
    public void onFailure(Throwable throwable){
        listener.onResult(Futures.listFromFailure(throwable));
    }
    public void prepend(List object){
        // The whole List becomes a single element rather than being spliced in, so [a] plus [p, q]
        // gives [[p, q], a].
        this.list.add(0,object);
        listener.onResult(this.list);
    }
}
