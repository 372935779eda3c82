/*
 * Extends the file.browser page with two observers, registered in onCreate and tied to this
 * fragment's lifecycle rather than to its view's.
 */
package explorer.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.core2.RecordCallback
import app.transport.CallbackHandler

/**
 * The explorer pager's page for one storage root: the file.browser page, which also shows its
 * loading state and lists its root again when the explorer's folder filter changes.
 */
class FileBrowserFragment : file.browser.FileExplorerFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentViewModel.loadingState.observe(this, CallbackHandler(this))
        // Taking the view model from the parent fragment means every page under that parent shares
        // one filter.
        ViewModelProvider(requireParentFragment()).get(FileExplorerViewModel::class.java)
            .filterDirs.observe(this, RecordCallback(this))
    }
}
