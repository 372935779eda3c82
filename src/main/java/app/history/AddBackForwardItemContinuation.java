/*
 * Runs as the coroutine body launched by HistoryViewModel.addToBackForwardItems on the IO
 * dispatcher. It puts a navigation entry at the front of the view model's in-memory
 * BackForwardList. It then posts a fresh BackForwardState so observers learn whether back and
 * forward are possible. create and invoke each build a new instance carrying the same view model
 * and entry, and invokeSuspend does all the work without suspending.
 */
package app.history;

import android.util.Log;

import app.core.BackForwardList;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import navigation.NavigationEntry;

/**
 * Inserts newItem at index 0 of the back/forward list. First it drops the first currentIndex
 * entries, then resets currentIndex to 0. Example: currentIndex 2 and [c, b, a] give [new, a].
 */
@DebugMetadata(c = "in.sytatra.htmlreader.fragments.database.HistoryViewModel$addToBackForwardItems$1", f = "HistoryViewModel.kt", l = {}, m = "invokeSuspend")
public final class AddBackForwardItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // Shared with the view model: invokeSuspend mutates its backForwardInfo and posts to its
    // backForwardState.
    public final HistoryViewModel viewModel;
    
    public final NavigationEntry newItem;

    public AddBackForwardItemContinuation(HistoryViewModel viewModel, NavigationEntry newItem, Continuation continuation) {
        // Arity 2 matches Function2; the continuation is the completion resumed when the body
        // returns.
        super(2, continuation);
        this.viewModel = viewModel;
        this.newItem = newItem;
    }
    
    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new AddBackForwardItemContinuation(viewModel, newItem, $completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
    	// Rethrows if the coroutine was resumed with a failure, before any list change is made.
    	ResultKt.throwOnFailure($result);

    	BackForwardList backForwardList = viewModel.backForwardInfo;
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        
        // An empty list just gets the entry appended, so it becomes the only and current item.
        if (((List) backForwardList.data).size() > 0) {
           // When the url equals the current entry's, nothing is added or removed, but currentIndex
           // is still set to 0 below.
           if (!Intrinsics.areEqual(backForwardList.currentEntry().url, newItem.url)) {
              // With currentIndex 0 nothing sits in front of the current entry, so nothing is
              // dropped.
              if (backForwardList.currentIndex > 0) {
                 Iterable entries = (List) backForwardList.data;
                 ArrayList list = new ArrayList<>();
                 int index = 0;
                 // Collects the entries in front of the current position
                 for (Object entry : entries) {
                    int nextIndex = index + 1;
                    // index turns negative only after wrapping past Integer.MAX_VALUE;
                    // throwIndexOverflow then throws, so the throw null below is never reached.
                    if (index < 0) {
                       CollectionsKt.throwIndexOverflow();
                       throw null;
                    }
                    // Example: currentIndex 1 on [c, b, a] collects [c]; after removal and
                    // insertion the list is [new, b, a].
                    if (index < backForwardList.currentIndex) {
                       list.add(entry);
                    }
                    index = nextIndex;
                 }
                 ((List) backForwardList.data).removeAll(list);
              }

              ((List) backForwardList.data).add(0, newItem);
           }
        } else {
        	((List) backForwardList.data).add(newItem);
        }

        // Reached on every branch above, so the entry at index 0 is treated as current afterwards.
        backForwardList.currentIndex = 0;
        Log.d("HtmlReader", "BackForwardInfo: add " + (List) backForwardList.data + " back " + backForwardList.canGoBack() + " forward " + backForwardList.canGoForward());
        // postValue is used because this runs on an IO thread; the flags are read from the same
        // backForwardInfo object changed above.
        viewModel.backForwardState.postValue(new BackForwardState(viewModel.backForwardInfo.canGoBack(), viewModel.backForwardInfo.canGoForward()));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
         // p1 is ignored; p2 becomes the completion of the new instance.
         Continuation continuation = (Continuation) p2;
         AddBackForwardItemContinuation next = new AddBackForwardItemContinuation(viewModel, newItem, continuation);
         Unit unit = Unit.INSTANCE;
         // invokeSuspend never suspends, so invoke can return Unit right away.
         next.invokeSuspend(unit);
         return unit;
    }

}
