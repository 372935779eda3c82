/*
 * Splits fullPath below rootPath into crumbs with rootPath first and stores them in
 * viewModel.pathItems. For example, /sdcard and /sdcard/A/B give [/sdcard, A, B].
 */
package file.explorer.viewmodel

import java.io.File

class SetPathAction(
    private val rootPath: String,
    private val fullPath: String,
    private val viewModel: FileExplorerChildViewModel
) {
    suspend fun run() {
        val pathItems: MutableList<String> = mutableListOf()
        pathItems.add(String(rootPath.toCharArray()))
        val subPaths = fullPath.substring(rootPath.length)
        if (subPaths.isNotEmpty()) {
            subPaths.split(File.separator).forEach {
                if (it.isNotEmpty()) {
                    pathItems.add(it)
                }
            }
        }
        viewModel.pathItems.value = pathItems
    }
}
