/*
 * Coroutine body that loads a file as UTF-8 text and passes it to HtmlViewModel.renderHtml, which
 * posts the built page to the view model's htmlLiveData. create and invoke copy the captured file
 * and view model into a new instance, and invoke runs invokeSuspend at once and returns Unit. Any
 * exception from opening, reading or closing the file leaves invokeSuspend unwrapped through
 * sneakyThrow.
 */
package htmlreader.source;

import android.util.Log;

import kotlin.io.CloseableKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.Charsets;

/**
 * Reads the whole file as text and renders it as highlighted HTML.
 */
@DebugMetadata(
    c = "in.samplecoder.htmlreader.ui.MainActivityViewModel$getCodeSource$1",
    f = "MainActivityViewModel.kt",
    l = {},
    m = "invokeSuspend"
)
public final class CodeSourceReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public final HtmlViewModel viewModel;

    public CodeSourceReader(File file, HtmlViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.file = file;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CodeSourceReader(file, viewModel, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        CodeSourceReader reader = new CodeSourceReader(file, viewModel, (Continuation) p2);
        Unit result = Unit.INSTANCE;
        reader.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        try {
            Charset charset = Charsets.UTF_8;
            // If the file is missing or unreadable this throws before any reader exists, so
            // nothing is left to close.
            FileInputStream stream = new FileInputStream(file);
            Reader reader = new InputStreamReader(stream, charset);
            String text;
            try {
                StringWriter writer = new StringWriter();
                // Reads in blocks of 8192 chars until read returns -1; an empty file yields an
                // empty string, which is still rendered.
                char[] buffer = new char[8192];
                while (true) {
                    int read = reader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
                text = writer.toString();
            } catch (Throwable error) {
                // On a read failure the reader is closed with that error as the cause, so a
                // failure from close is added as suppressed instead of hiding the read error.
                try {
                    throw error;
                } finally {
                    CloseableKt.closeFinally(reader, error);
                }
            }
            // Normal path: the reader is closed only after the whole text is collected, and a
            // close failure here propagates.
            CloseableKt.closeFinally(reader, null);
            Log.d("HtmlReader", "MainActivityViewModel: source code length: " + text.length());
            HtmlViewModel.renderHtml(viewModel, text);
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through unchanged and the
        // method never returns normally.
        throw (T) thrown;
    }
}
