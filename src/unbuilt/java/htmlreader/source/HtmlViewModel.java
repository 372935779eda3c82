package htmlreader.source;

import collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launching.CoroutineLauncher;

import lifecycle.BaseViewModel;
import lifecycle.ObserverRegistry;

import lists.ListFactory;

import scope.DispatcherProvider;

import sequences.DelimitedRanges;
import sequences.MappedSequence;
import sequences.SequenceFunctions;

import text.ChunkToString;
import text.StringFunctions;
import text.SubstringOfRange;

import viewmodel.ViewModelScopes;

/**
 * Each setter only posts to its registry, and renderHtml is the one place that posts to
 * htmlLiveData.
 */
public final class HtmlViewModel extends BaseViewModel {

    public final ObserverRegistry sourceLiveData = new ObserverRegistry();
    public final ObserverRegistry urlLiveData = new ObserverRegistry();
    public final ObserverRegistry progressLiveData = new ObserverRegistry();
    public final ObserverRegistry pageIndex = new ObserverRegistry();
    public final ObserverRegistry htmlLiveData;

    public HtmlViewModel() {
        new ObserverRegistry();
        htmlLiveData = new ObserverRegistry();
    }

    public final void setPageIndex(int index) {
        pageIndex.post(index);
    }

    public final void setUrl(String url) {
        urlLiveData.post(url);
    }

    /**
     * Builds the highlighted HTML page for the source and posts it to htmlLiveData.
     *
     * @param source source code which is escaped to prevent interpretation of tags as html tags
     *               by the WebView
     */
    public static final void renderHtml(HtmlViewModel viewModel, String source) {
        Iterable chunks;

        // Sources shorter than 20000 characters go out as one block. The limit applies to raw
        // text, before escaping lengthens it.
        if (source.length() >= 20000) {
            // Split into chunks of 20000 characters, the last one may be shorter
            int length = source.length();
            // Capacity is the chunk count rounded up. For example, 45000 characters give 2 + 1 = 3
            // chunks covering 0-20000, 20000-40000 and 40000-45000.
            ArrayList chunkList = new ArrayList<>(length / 20000 + (length % 20000 == 0 ? 0 : 1));
            int end;
            // The start >= 0 and end >= 0 checks stop the loop and clamp end if adding 20000
            // overflows int.
            for (int start = 0; start >= 0 && length > start; start = end) {
                end = start + 20000;
                chunkList.add(ChunkToString.INSTANCE.invoke(
                        source.subSequence(start, end >= 0 && end <= length ? end : length)));
            }
            ArrayList splitChunks = (ArrayList) CollectionsUtil.toMutableList(chunkList);
            // A chunk not ending with '>' takes the next chunk's text up to its first '>'
            ArrayList mergedChunks = new ArrayList<>();
            int size = splitChunks.size();
            // The merge yields exactly one entry per split chunk, so the chunk count does not
            // change.
            for (int index = 0; index < size; index++) {
                int nextIndex = index + 1;
                if (!StringFunctions.isBlank((CharSequence) splitChunks.get(index))) {
                    CharSequence firstChunk = (CharSequence) splitChunks.get(index);
                    if (firstChunk.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    // A non-blank chunk that already ends in '>' is kept as it is.
                    if ('>' == firstChunk.charAt(StringFunctions.lastIndex(firstChunk))) {
                        mergedChunks.add(splitChunks.get(index));
                        continue;
                    }
                }
                // Otherwise the next chunk is cut at its first '>'. For "...<di" followed by
                // "v>rest", this chunk becomes "...<div>" and the next one becomes "rest", so that
                // text is not repeated.
                if (nextIndex < splitChunks.size()) {
                    CharSequence secondChunk = (CharSequence) splitChunks.get(nextIndex);
                    Pattern pattern = Pattern.compile("" + String.valueOf('>'));
                    Matcher matcher = pattern.matcher(secondChunk);
                    List listWithFirstTagPartOfSecondString;
                    if (matcher.find()) {
                        ArrayList parts = new ArrayList<>(2);
                        listWithFirstTagPartOfSecondString = parts;
                        int partStart = 0;
                        // The loop stops after the first '>', so at most two parts come back: the
                        // text before it and everything after it.
                        do {
                            parts.add(secondChunk.subSequence(partStart, matcher.start()).toString());
                            partStart = matcher.end();
                        } while (parts.size() != 1 && matcher.find());
                        parts.add(secondChunk.subSequence(partStart, secondChunk.length()).toString());
                    } else {
                        listWithFirstTagPartOfSecondString = ListFactory.listOf(secondChunk.toString());
                    }
                    mergedChunks.add((String) splitChunks.get(index)
                            + (String) listWithFirstTagPartOfSecondString.get(0) + ">");
                    if (listWithFirstTagPartOfSecondString.size() > 1) {
                        splitChunks.set(nextIndex, listWithFirstTagPartOfSecondString.get(1));
                    }
                } else {
                    // The last chunk has no successor to borrow from and is added unchanged.
                    mergedChunks.add(splitChunks.get(index));
                }
            }
            chunks = mergedChunks;
        } else {
            chunks = ListFactory.listOf(source);
        }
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
        // The stylesheet and scripts use paths relative to the page, so they resolve against
        // whatever base URL the page is loaded with.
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
        // highlight.js highlights the code blocks and adds line numbers once the page has loaded.
        stringBuilder.append("<script src=\"./syntax_highlight/highlight.pack.js\"></script>\n                  " +
                "<script src=\"./syntax_highlight/line_numbers.js\"></script>\n\n" +
                "                    <script>hljs.initHighlightingOnLoad();</script>\n" +
                "                    <script>hljs.initLineNumbersOnLoad();</script>\n\n" +
                "                    </head>\n" +
                "                    <body style=\"margin: 0; padding: 0\">\n" +
                "                    ");
        StringBuilder formattedSource = new StringBuilder();
        int lineNumber = 1;
        for (String string : (Iterable<String>) chunks) {
            //Escaping to prevent the tags in the raw source files being interpreted as html tags
            String escapedSource = string.replaceAll("<", "&lt;")
                    .replaceAll(">", "&gt;");
            // Each chunk gets its own pre/code block, whose data-ln-start-from tells the line
            // number script where to begin counting.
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
            DelimitedRanges ranges = StringFunctions.rangesDelimitedBy(escapedSource, delimiters, 0, false, 0, 2);
            SubstringOfRange toLine = new SubstringOfRange(escapedSource);
            // lineNumber grows by the number of pieces the escaped chunk splits into at line
            // breaks, which is one more than its break count: "a\nb" adds 2.
            lineNumber += SequenceFunctions.toList(new MappedSequence(ranges, toLine)).size();
        }

        final String sourceString = formattedSource.toString();
        stringBuilder.append(sourceString);
        stringBuilder.append("</body>\n</html>\n");
        viewModel.htmlLiveData.post(stringBuilder.toString());

    }

    /**
     * Renders the source from a coroutine launched in this view model's scope.
     */
    public final void renderSourceAsync(String source) {
        // The HTML is built on the background dispatcher inside this view model's scope, and the
        // result reaches observers through htmlLiveData.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this),
                DispatcherProvider.background,
                null, new CodeSourceDelivery(this, source, null), 2, null);
    }
}
