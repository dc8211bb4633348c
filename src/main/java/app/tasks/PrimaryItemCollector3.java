/*
 * Handles one asynchronous outcome: a success result, cast to Futures.Item, is put at the front of
 * the caller's list and that list goes to the listener; a failure sends Futures.listFromFailure
 * instead.
 */
package app.tasks;

import messaging.Dispatcher;

import java.util.ArrayList;

public class PrimaryItemCollector3 implements Futures.Callback{
    public final ArrayList list;
    public final Dispatcher.ResultListener listener;
    public PrimaryItemCollector3(ArrayList list, Dispatcher.ResultListener listener){
        this.list = list;
        this.listener = listener;
    }
    @Override
    public void onSuccess(Object object){
        prepend((Futures.Item) object);
    }
    @Override
    public void onFailure(Throwable throwable){
        listener.onResult(Futures.listFromFailure(throwable));
    }
    public void prepend(Futures.Item item){
        // The insert comes before onResult, so the listener gets the same list object already
        // holding the item at index 0.
        this.list.add(0,item);
        listener.onResult(this.list);
    }
}
