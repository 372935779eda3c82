/*
 * Holds LiveData for the reader screen and builds the page the viewer shows. renderHtml splits
 * long source into chunks of about 20000 characters, moves each chunk's end forward to the next
 * '>', escapes &, < and >, and wraps each chunk in its own pre/code block tagged with the line
 * number it starts at, for the highlight.js scripts the page loads. The page reaches htmlLiveData
 * through postValue, so renderHtml may run off the main thread, as renderSourceAsync does on the
 * IO dispatcher.
 */
package htmlreader.source;

import collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class HtmlViewModel extends ViewModel {

    public final MutableLiveData<Boolean> sourceLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> urlLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> destinationId = new MutableLiveData<>();
    public final MutableLiveData<String> htmlLiveData;

    public HtmlViewModel() {
        new MutableLiveData<>();
        htmlLiveData = new MutableLiveData<>();
    }

    public final void setDestinationId(int id) {
        // postValue allows callers on any thread; if several posts land before the main thread
        // runs, observers see only the last one.
        destinationId.postValue(id);
    }

    public final void setUrl(String url) {
        urlLiveData.postValue(url);
    }

    /**
     * Builds the highlighted HTML page for the source and posts it to htmlLiveData.
     *
     * @param source source code which is escaped to prevent interpretation of tags as html tags
     *               by the WebView
     */
    public static final void renderHtml(HtmlViewModel viewModel, String source) {
        Iterable chunks;

        // Shorter sources become a single chunk; a source of exactly 20000 chars takes this path
        // but still yields one chunk.
        if (source.length() >= 20000) {
            // Split into chunks of 20000 characters, the last one may be shorter
            int length = source.length();
            // Capacity is the chunk count rounded up: 45000 chars gives 2 + 1 = 3.
            ArrayList chunkList = new ArrayList<>(length / 20000 + (length % 20000 == 0 ? 0 : 1));
            int end;
            // start >= 0 stops the loop if start + 20000 overflows, and end is clamped to length,
            // so 45000 chars give [0,20000), [20000,40000) and [40000,45000).
            for (int start = 0; start >= 0 && length > start; start = end) {
                end = start + 20000;
                chunkList.add(
                        source.subSequence(start, end >= 0 && end <= length ? end : length).toString());
            }
            // The merge loop below uses set on splitChunks to replace a chunk with whatever is
            // left after its leading part has been borrowed.
            ArrayList splitChunks = (ArrayList) CollectionsUtil.toMutableList(chunkList);
            // A chunk not ending with '>' takes the next chunk's text up to its first '>'
            ArrayList mergedChunks = new ArrayList<>();
            int size = splitChunks.size();
            for (int index = 0; index < size; index++) {
                int nextIndex = index + 1;
                // Blank chunks skip the last-char test and go straight to borrowing from the next
                // chunk.
                if (!StringsKt.isBlank((CharSequence) splitChunks.get(index))) {
                    CharSequence firstChunk = (CharSequence) splitChunks.get(index);
                    if (firstChunk.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    // A chunk already ending in '>' is kept as it is.
                    if ('>' == firstChunk.charAt(StringsKt.getLastIndex(firstChunk))) {
                        mergedChunks.add(splitChunks.get(index));
                        continue;
                    }
                }
                if (nextIndex < splitChunks.size()) {
                    CharSequence secondChunk = (CharSequence) splitChunks.get(nextIndex);
                    // The pattern is a literal '>', and the loop stops after one part, so the next
                    // chunk splits only at its first '>': "v>x>y" gives "v" and "x>y".
                    Pattern pattern = Pattern.compile("" + String.valueOf('>'));
                    Matcher matcher = pattern.matcher(secondChunk);
                    List listWithFirstTagPartOfSecondString;
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList<>(2);
                        listWithFirstTagPartOfSecondString = parts;
                        int partStart = 0;
                        do {
                            parts.add(secondChunk.subSequence(partStart, matcher.start()).toString());
                            partStart = matcher.end();
                        } while (parts.size() != 1 && matcher.find());
                        parts.add(secondChunk.subSequence(partStart, secondChunk.length()).toString());
                    } else {
                        // With no '>' in the next chunk there is nothing to borrow, and this chunk
                        // is added unchanged.
                        mergedChunks.add(splitChunks.get(index));
                        continue;
                    }
                    // Example: a chunk ending "<di" followed by "v>x>y" becomes "...<div>", and
                    // the next entry is reduced to "x>y" before its own turn.
                    mergedChunks.add((String) splitChunks.get(index)
                            + (String) listWithFirstTagPartOfSecondString.get(0) + ">");
                    if (listWithFirstTagPartOfSecondString.size() > 1) {
                        splitChunks.set(nextIndex, listWithFirstTagPartOfSecondString.get(1));
                    }
                } else {
                    // The last chunk has nothing after it to borrow from and is added unchanged.
                    mergedChunks.add(splitChunks.get(index));
                }
            }
            chunks = mergedChunks;
        } else {
            chunks = CollectionsKt.listOf(source);
        }
        // Selects the stylesheet syntax_highlight/styles/androidstudio.css, which the format call
        // below puts into the link tag.
        String style = "androidstudio";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<!DOCTYPE html>\n<html>\n<head>\n");
        stringBuilder.append("    ");
        stringBuilder.append("<meta charset=\"utf-8\">\n    ");
        stringBuilder.append("<style type=\"text/css\">\n" +
                "       html, body {\n" +
                "           width:100%;\n" +
                "           height: 100%;\n" +
                "           margin: 0px;\n" +
                "           padding: 0px;\n" +
                "       }\n" +
                "       pre {\n" +
                "            margin: 0;\n" +
                "        }\n" +
                "   </style>\n");
        stringBuilder.append(String.format("<link rel=\"stylesheet\" href=\"./syntax_highlight/styles/%s.css\">\n", style));
        stringBuilder.append("<style type=\"text/css\">\n" +
                ".hljs-line-numbers {\n" +
                "\ttext-align: right;\n" +
                "\tborder-right: 1px solid #ccc;\n" +
                "\tcolor: #999;\n" +
                "\t-webkit-touch-callout: none;\n" +
                "\t-webkit-user-select: none;\n" +
                "\t-khtml-user-select: none;\n" +
                "\t-moz-user-select: none;\n" +
                "\t-ms-user-select: none;\n" +
                "\tuser-select: none;\n" +
                "}\n" +
                "</style>\n");
        // The relative script and stylesheet paths must resolve against wherever the page is
        // loaded from; the two init calls run the highlighting and line numbering once the page
        // has loaded.
        stringBuilder.append("<script src=\"./syntax_highlight/highlight.pack.js\"></script>\n                  " +
                "<script src=\"./syntax_highlight/line_numbers.js\"></script>\n\n" +
                "                    <script>hljs.initHighlightingOnLoad();</script>\n" +
                "                    <script>hljs.initLineNumbersOnLoad();</script>\n\n" +
                "                    </head>\n" +
                "                    <body style=\"margin: 0; padding: 0\">\n" +
                "                    ");
        StringBuilder formattedSource = new StringBuilder();
        int lineNumber = 1;
        // & must be replaced before < and >, or the & in each new &lt; and &gt; would be turned
        // into &amp;lt; and &amp;gt;. Every chunk is marked as html, whatever the file type.
        for (String string : (Iterable<String>) chunks) {
            //Escaping to prevent the tags and entities in the raw source files being interpreted as html
            String escapedSource = string.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
                    .replaceAll(">", "&gt;");
            formattedSource
                    .append(String
                            .format("<pre>" +
                                            "<code class=\"%s\" data-ln-start-from=\"%s\">" +
                                            "%s" +
                                            "</code>" +
                                            "</pre>\n"
                                    , "html", lineNumber, escapedSource));
            // Each chunk continues the line numbering where the previous one ended
            String[] delimiters = {"\r\n", "\n", "\r"};
            // "\r\n" comes first in the list so a Windows break counts once and not as \r plus \n;
            // escaping leaves breaks untouched, so counting on escapedSource matches the raw text.
            Sequence<String> lines = StringsKt.splitToSequence(escapedSource, delimiters, false, 0);
            // lineNumber grows by the chunk's break count, one less than the pieces it splits
            // into at line breaks: "a\nb" adds 1, as the next chunk goes on from line "b".
            lineNumber += SequencesKt.toList(lines).size() - 1;
        }

        final String sourceString = formattedSource.toString();
        stringBuilder.append(sourceString);
        stringBuilder.append("</body>\n</html>\n");
        // Posted once, after every chunk has been appended, so observers never see a partial page.
        viewModel.htmlLiveData.postValue(stringBuilder.toString());

    }

    /**
     * Renders the source from a coroutine launched in this view model's scope.
     */
    public final void renderSourceAsync(String source) {
        // The lambda is passed with a null continuation, and launch builds the running instance
        // through create; viewModelScope cancels it when the view model is cleared, but renderHtml
        // does not check for cancellation once it has started.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new CodeSourceDelivery(this, source, null));
    }
}
