/*
 * Handles one asynchronous outcome: a success result, cast to Futures.Row, is put at the front of
 * the caller's list and that list goes to the listener; a failure sends Futures.listFromFailure
 * instead.
 */
package app.tasks;

import messaging.Dispatcher;

import java.util.ArrayList;

public class SecondRowCollector implements Futures.Callback{
    public final ArrayList list;
    public final Dispatcher.ResultListener listener;
    public SecondRowCollector(ArrayList list, Dispatcher.ResultListener listener){
        this.list = list;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Object object){
        prepend((Futures.Row) object);
    }
    @Override
    public void onFailure(Throwable throwable){
        listener.onResult(Futures.listFromFailure(throwable));
    }
    public void prepend(Futures.Row row){
        // Inserting at 0 shifts earlier entries, so [a, b] becomes [row, a, b] before the listener
        // is told.
        this.list.add(0,row);
        listener.onResult(this.list);
    }
}
