/*
 * Handles a completion that carries no value: success puts null at the front of the caller's list
 * and passes that list on; failure sends Futures.listFromFailure instead.
 */
package app.tasks;

import messaging.Dispatcher;

import java.util.ArrayList;

public class PrimaryVoidCollector1 implements Futures.VoidCallback{
    public final ArrayList list;
    public final Dispatcher.ResultListener listener;
    public PrimaryVoidCollector1(ArrayList list, Dispatcher.ResultListener listener){
        this.list = list;
        this.listener = listener;
    }
    @Override
    public void onSuccess(){
        // Null fills index 0 for the valueless result, so [x] becomes [null, x].
        this.list.add(0,null);
        listener.onResult(this.list);
    }
    @Override
    public void onFailure(Throwable throwable){
        listener.onResult(Futures.listFromFailure(throwable));
    }
}
