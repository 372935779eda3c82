/*
 * Coroutine body that renders a source string already in memory: its suspend step passes the
 * captured view model and string to HtmlViewModel.renderHtml, which posts the finished page to
 * htmlLiveData. create and invoke each build a new instance from the same two captured values.
 */
package htmlreader.source;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
    c = "in.samplecoder.htmlreader.ui.MainActivityViewModel$getCodeSource$2",
    f = "MainActivityViewModel.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CodeSourceDelivery extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HtmlViewModel viewModel;
    public final String source;

    public CodeSourceDelivery(HtmlViewModel viewModel, String source, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CodeSourceDelivery(viewModel, source, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        // invoke ignores p1, runs the body at once on a new instance and returns Unit without ever
        // suspending.
        new CodeSourceDelivery(viewModel, source, (Continuation) p2).invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        HtmlViewModel.renderHtml(viewModel, source);
        return Unit.INSTANCE;
    }
}
