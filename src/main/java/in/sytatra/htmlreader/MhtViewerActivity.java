/*
 * Reuses the main activity but changes how an incoming document is opened. The intent is flagged
 * as an MHT view. Instead of handing the URI to the view model directly, it launches
 * SourceFileWriter on the IO dispatcher within the view model's scope. SourceFileWriter receives
 * the content resolver, the URI, a cache file and the view model.
 */
package in.sytatra.htmlreader;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import logging.LogUtils;

import htmlreader.source.HtmlViewModel;
import htmlreader.source.SourceFileWriter;

public final class MhtViewerActivity extends MainActivity2 {

  @Override
  public void handleIntent(Intent intent) {

    if (intent != null) {
      // The flag is put on the intent object itself, so any later reader of this intent sees it.
      // The log line below therefore reports true.
      intent.putExtra("VIEWER_TYPE_MHT", true);

      Uri uri = intent.getData();

      if (uri != null) {
        LogUtils.log(this,
            "MhtViewerActivity:onCreate: "
                + "uri intent "
                + uri + " path " + uri.getPath() + " isMhtViewer "
                + intent.getBooleanExtra("VIEWER_TYPE_MHT", false));

        HtmlViewModel viewModel = getMainViewModel();
        ContentResolver contentResolver = getContentResolver();
        // Every opened document uses this one fixed path in the external cache. Because the job
        // runs in the view model's scope, it outlives activity recreation and is cancelled when
        // the view model is cleared.
        File cacheFile = new File(getExternalCacheDir(), "external_mht.mht");
        /* Run the file writer on the IO dispatcher in the view model's scope. */
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(),
            CoroutineStart.DEFAULT,
            new SourceFileWriter(contentResolver, uri, cacheFile, viewModel, null));
      }
    }
  }
}
