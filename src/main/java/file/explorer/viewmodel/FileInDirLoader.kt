/*
 * Lists one directory for the view model and posts the result to fileListData, always ending with
 * loadingData set to false. Without the database, the disk listing is posted directly. With it,
 * the names stored for dir.path are shown first. The disk is then listed, keeping only folders
 * that hold at least one matching file. When the two name sets differ, the disk listing is posted
 * and replaces the stored rows. postValue is used throughout, so run may execute off the main
 * thread.
 */
package file.explorer.viewmodel

import android.app.Application
import android.util.Log
import androidx.room.Room
import file.browser.FileUtils
import `in`.sytatra.file_explorer_2.database.FilesDatabase
import java.io.File

class FileInDirLoader(
    val useDatabase: Boolean,
    private val dir: File,
    private val viewModel: FileExplorerChildViewModel,
    val fileExtensions: List<String>,
    val selectionMode: Int
) {
    suspend fun run() {
        if (!useDatabase) {
            val files = FileUtils.listFiles(
                dir,
                fileExtensions.toTypedArray(),
                selectionMode
            )
            viewModel.fileListData.postValue(
                viewModel.wrapFiles(dir, files))
            viewModel.loadingData.postValue(false)
        } else {
            Log.d("FileExplorer", "FileExplorerViewModel: current dir: ${dir.path}")

            val context = viewModel.getApplication<Application>()
            // The database is built once and stored in FilesDatabase.instance so later runs reuse
            // it.
            var database: FilesDatabase? = FilesDatabase.instance
            if (database == null) {
                synchronized(FilesDatabase.companion) {
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        FilesDatabase::class.java,
                        "files_database"
                    ).build()
                    FilesDatabase.instance = database
                }
            }
            val filesDao = database!!.filesDao()
            val files = filesDao.getFiles(dir.path)
                .filterNotNull().distinct().sorted()
                .sortedWith(Comparator { first, second -> first.compareTo(second, ignoreCase = true) })

            Log.d("FileExplorer", "FileExplorerViewModel: files in database: $files")
            // Cached names are posted only when the database has any for this directory.
            if (files.isNotEmpty()) {
                viewModel.fileListData.postValue(
                    viewModel.wrapFiles(dir, files))

            }

            Log.d("FileUtils", "listDirFilterByExtensions extensions $fileExtensions")
            // A directory is kept only if some file below it has one of the extensions
            val dirFiles: List<String> =
                FileUtils.listFiles(
                    dir,
                    fileExtensions.toTypedArray(),
                    selectionMode
                ).filter { name ->
                    val file = File(dir, name)
                    if (file.isDirectory) {
                        Log.d("FileUtils", "listDirFilterByExtensions $name")
                        var found = false
                        // walkTopDown includes the directory itself, so only files count;
                        // indexOfFirst stops at the first file whose extension is listed, in any case.
                        file.walkTopDown().indexOfFirst { subFile ->
                            if (!found && subFile.isFile && fileExtensions.contains(subFile.extension.lowercase())) {
                                Log.d(
                                    "FileUtils",
                                    "listDirFilterByExtensions sub dir: $subFile ${subFile.extension}"
                                )
                                found = true
                            }
                            found
                        } > -1
                    } else {
                        true
                    }
                }


            Log.d("FileExplorer", "FileExplorerViewModel: files: $dirFiles")
            // The comparison ignores order and duplicates. When the sets match, nothing more is
            // posted and the cached list stays shown. If both are empty, fileListData receives
            // nothing at all.
            if (dirFiles.toSet() == files.toSet()) {
                viewModel.loadingData.postValue(false)
                return
            }
            Log.d(
                "FileExplorer",
                "FileExplorerViewModel: saving new files in database"
            )
            // The fresh disk listing is shown first, then it replaces the rows stored for dir.
            viewModel.fileListData.postValue(
                viewModel.wrapFiles(dir, dirFiles))
            filesDao.deleteFiles(dir.path)
            dirFiles.forEach { file ->
                val fileEntry = FileEntry(0, file, dir.path, false)
                filesDao.addFiles(fileEntry)
            }

            viewModel.loadingData.postValue(false)
        }
    }
}
