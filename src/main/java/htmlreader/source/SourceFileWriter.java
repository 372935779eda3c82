package htmlreader.source;

import android.content.ContentResolver;
import android.net.Uri;

import kotlin.io.CloseableKt;

import kotlin.coroutines.Continuation;

import file.util.StreamUtils;

import kotlin.jvm.functions.Function2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.Charsets;

@DebugMetadata(
    c = "in.samplecoder.htmlreader.ui.MainActivityViewModel$saveContentsToFileAndOpenInHtmlViewer$1",
    f = "MainActivityViewModel.kt",
    l = {},
    m = "invokeSuspend"
)
public final class SourceFileWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentResolver resolver;
    public final Uri uri;
    public final File file;
    public final HtmlViewModel viewModel;

    public SourceFileWriter(ContentResolver resolver, Uri uri, File file, HtmlViewModel viewModel,
                            Continuation continuation) {
        super(2, continuation);
        this.resolver = resolver;
        this.uri = uri;
        this.file = file;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SourceFileWriter(resolver, uri, file, viewModel, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        SourceFileWriter writer = new SourceFileWriter(resolver, uri, file, viewModel, (Continuation) p2);
        Unit result = Unit.INSTANCE;
        writer.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        try {
            // Opening happens outside the labeled block, so if it throws there is no stream to
            // close and the error goes straight to sneakyThrow.
            InputStream inputStream = resolver.openInputStream(uri);
            Throwable failure;
            use: {
                String content;
                BufferedWriter writer;
                try {
                    // The whole content is read into memory before the output file is opened; if
                    // the file cannot be opened, no writer exists and only the input stream gets
                    // closed.
                    content = StreamUtils.readToString(inputStream, "utf-8");
                    Charset charset = Charsets.UTF_8;
                    // FileOutputStream truncates an existing file, so a failed copy can leave it
                    // empty or partly written.
                    FileOutputStream outputStream = new FileOutputStream(file);
                    OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream, charset);
                    writer = new BufferedWriter(streamWriter, 8192);
                } catch (Throwable error) {
                    failure = error;
                    break use;
                }
                try {
                    writer.write(content);
                } catch (Throwable error) {
                    try {
                        // The writer is closed with the write error as its cause, so a failure
                        // from close is attached as suppressed.
                        CloseableKt.closeFinally(writer, error);
                        failure = error;
                    } catch (Throwable closeError) {
                        failure = closeError;
                    }
                    break use;
                }
                try {
                    // Closing flushes the 8192-char buffer; if that fails, setUrl is skipped, so
                    // the viewer is never pointed at a file whose flush failed.
                    CloseableKt.closeFinally(writer, null);
                    // Point the viewer at the saved cache file
                    String cacheFileUri = Uri.fromFile(file).toString();
                    viewModel.setUrl(cacheFileUri);
                } catch (Throwable error) {
                    failure = error;
                    break use;
                }
                // On success the input stream is closed only after the file is complete and its
                // URL posted.
                CloseableKt.closeFinally(inputStream, null);
                return Unit.INSTANCE;
            }
            try {
                // The failure is rethrown, and the finally block closes the input stream with it
                // attached.
                throw failure;
            } finally {
                CloseableKt.closeFinally(inputStream, failure);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the Throwable leaves exactly as caught.
        throw (T) thrown;
    }
}
