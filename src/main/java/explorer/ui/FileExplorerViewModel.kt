/*
 * Holds a single Boolean that starts with no value, so getValue returns null until it is set.
 */
package explorer.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The explorer's folder filter, which its pages observe.
 */
class FileExplorerViewModel : ViewModel() {
    @JvmField
    val filterDirs = MutableLiveData<Boolean>()
}
