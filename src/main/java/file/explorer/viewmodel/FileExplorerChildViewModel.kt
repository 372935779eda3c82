/*
 * Lists one directory for one page. getFileInDir marks the page as loading and starts
 * FileInDirLoader on the IO dispatcher, and observers receive the results through read-only
 * LiveData views of the two mutable fields. wrapFiles builds the rows and picks each icon from the
 * file system.
 */
package file.explorer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import file.browser.FileItem
import file.util.FileNameUtils
import `in`.vineetsirohi.htmlreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Holds one file explorer page's listing; FileInDirLoader fills it off the main thread.
 */
class FileExplorerChildViewModel(application: Application) : AndroidViewModel(application) {
    val fileListData = MutableLiveData<List<FileItem>>()
    val files: LiveData<List<FileItem>> = fileListData
    val loadingData = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingData

    fun getFileInDir(dir: File, fileExtensions: List<String>, selectionMode: Int, filterDirs: Boolean) {
        // Set on the calling thread before the launch, so observers see true before any result
        // arrives; setting value this way requires the main thread.
        loadingData.value = true
        // viewModelScope cancels this coroutine when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            FileInDirLoader(filterDirs, dir, this@FileExplorerChildViewModel, fileExtensions, selectionMode).run()
        }
    }

    /**
     * ".." first, then each name with the icon of its kind: folder, or by extension.
     */
    fun wrapFiles(dir: File, names: List<String>): List<FileItem> =
        listOf(FileItem("..", R.drawable.ic_folder_grey600_36dp, R.drawable.transparent)) +
            names.map { FileItem(it, iconOf(File(dir, it)), R.drawable.transparent) }

    /**
     * The checks run in order and the first match wins. A folder named a.html gets the folder
     * icon, and a name with none of these extensions gets the transparent image.
     */
    private fun iconOf(file: File): Int = when {
        file.isDirectory -> R.drawable.ic_folder_grey600_36dp
        FileNameUtils.hasExtension(file.name, arrayOf("ctxt")) -> R.drawable.ic_ctxt_icon
        FileNameUtils.hasExtension(file.name, arrayOf("mht", "mhtml")) -> R.drawable.ic_mhtml
        FileNameUtils.hasExtension(file.name, arrayOf("htm", "html")) -> R.drawable.ic_html_icon
        FileNameUtils.hasExtension(file.name, arrayOf("xhtml")) -> R.drawable.ic_xhtml
        FileNameUtils.hasExtension(file.name, arrayOf("uzip")) -> R.drawable.ic_uzip
        else -> R.drawable.transparent
    }
}
