/*
 * A browser page over one directory tree, whose start folder is restored from preferences and
 * whose listing is requested from a view model scoped to this fragment. Moving between folders
 * goes through changeDirectory, which updates currentDir and the breadcrumb, scrolls to its last
 * crumb and then calls loadFiles. FileAdapter shows the shared files list, and PathAdapter shows
 * the crumbs in pathItems. Picking a file stores currentDir under the rootDir key before the file
 * is handed on. changeDirectory and navigateUp use pathAdapter and pathRecyclerView, so they need
 * onViewCreated to have run first.
 */
package file.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core2.RecordCallback
import app.listeners.DialogClickListener
import app.listeners.MultiActionClickListener
import file.explorer.viewmodel.FileExplorerChildViewModel
import htmlreader.source.HtmlViewModel
import `in`.sytatra.file_explorer_2.new_explorer.NewFileExplorerActivity
import `in`.vineetsirohi.htmlreader.R
import java.io.File

/**
 * Page shown inside NewFileExplorerActivity; registers itself in the activity's attachedPages
 * while attached and returns the chosen file as the activity result.
 * Elsewhere (the main screen's Files tab) a chosen file opens in the reader.
 */
open class FileExplorerFragment : Fragment(), FragmentCallback,
    NewFileExplorerActivity.BackPressListener {


    lateinit var recyclerView: RecyclerView
    lateinit var pathRecyclerView: RecyclerView
    lateinit var selectDirButton: Button
    lateinit var progressBar: ProgressBar


    var rootDir: String? = null
    @JvmField
    var currentDir: File? = null
    lateinit var adapter: FileAdapter
    lateinit var pathAdapter: PathAdapter
    lateinit var pathItems: ArrayList<String>
    var fileExtensions: List<String> = ArrayList()
    lateinit var prefs: SharedPreferences
    @JvmField
    var filterByExtensions = false

    var selectionMode: Int = 1

    var pageIndex = -1

    @JvmField
    val files = ArrayList<FileItem>()

    lateinit var fragmentViewModel: FileExplorerChildViewModel


    /**
     * The saved folder is what onCreate reads back. For example, choosing a file while in
     * /sdcard/Books under root /sdcard makes the next page for /sdcard open in /sdcard/Books.
     */
    fun returnSelectedFile(file: File) {
        val editor = prefs.edit()
        editor.putString(rootDir, currentDir?.absolutePath)
        editor.apply()

        val intent = Intent().apply {
            data = Uri.fromFile(File(file.absolutePath))
        }
        if (activity is NewFileExplorerActivity) {
            val explorerActivity = (activity as NewFileExplorerActivity)
            explorerActivity.setResult(Activity.RESULT_OK, intent)
            explorerActivity.finish()
            return
        }
        // Reached only when the host is not NewFileExplorerActivity; the file URI and the target
        // destination go to the activity-scoped HtmlViewModel.
        val htmlViewModel = ViewModelProvider(requireActivity()).get(HtmlViewModel::class.java)
        htmlViewModel.setUrl(intent.data.toString())
        htmlViewModel.setDestinationId(R.id.htmlFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewFileExplorerActivity) {
            // Removing before adding keeps a single entry for this page and moves it to the end of
            // attachedPages.
            context.attachedPages.remove(this)
            context.attachedPages.add(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // getInt, getString and getBoolean return a value even when a key is missing, so the let
        // blocks below run whenever arguments is non-null.
        pageIndex = arguments?.getInt("index")!!
        this.rootDir = arguments?.getString("rootdr")
        // The folder saved under the rootDir key wins; with nothing saved, the page starts at
        // rootDir itself.
        this.currentDir = File(prefs.getString(rootDir, this.rootDir) ?: this.rootDir)

        arguments?.getStringArrayList("flxtnsns")?.let {
            fileExtensions = it
        }

        arguments?.getInt("flxplrrmd")?.let {
            selectionMode = it
        }

        arguments?.getBoolean("fltrdrsbyextnsns")?.let {
            filterByExtensions = it
        }

        // Using the fragment's own viewModelStore gives every page its own
        // FileExplorerChildViewModel and listing.
        fragmentViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(
            FileExplorerChildViewModel::class.java
        )

        // The observer is tied to the fragment lifecycle, not to the view lifecycle.
        fragmentViewModel.files.observe(this, RecordCallback(this))
    }

    override fun onDetach() {
        // This runs before super.onDetach, while context is still set, so the page can still be
        // removed from attachedPages.
        if (context is NewFileExplorerActivity) {
            (context as NewFileExplorerActivity).attachedPages.remove(this)
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(
            "File explorer",
            "Root dir: $rootDir, Current dir: $currentDir, File extensions: $fileExtensions, Mode: $selectionMode"
        )
        this.recyclerView = view.findViewById(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter created next wraps the same files list that loading fills, so no second list
        // is handed over.
        loadFiles()
        adapter =
            FileAdapter(
                files,
                ItemNavigator(this)
            )
        recyclerView.adapter = adapter
        pathRecyclerView = view.findViewById(R.id.recycler_view_path)!!
        pathRecyclerView.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        pathItems = arrayListOf()

        pathAdapter =
            PathAdapter(
                pathItems,
                PathNavigator(this)
            )
        // rootDir and currentDir must both be set here, or the !! throws.
        pathAdapter.setPath(rootDir!!, currentDir?.absolutePath!!)
        pathRecyclerView.adapter = pathAdapter
        selectDirButton = view.findViewById(R.id.selectDirBtn)!!
        // The select-folder button is shown and wired only when selectionMode is 2; otherwise it
        // keeps the visibility it has in the layout.
        if (selectionMode == 2) {
            this.selectDirButton.visibility = View.VISIBLE
            selectDirButton.setOnClickListener(MultiActionClickListener(this))
        }
        view.findViewById<ImageView>(R.id.homeBtn)!!.setOnClickListener(
            DialogClickListener(this)
        )
        this.progressBar = view.findViewById(R.id.progressBar)!!

    }


    /**
     * Each call moves one level up and returns true until currentDir equals rootDir, then returns
     * false. For example, with root /sdcard and current /sdcard/Books, the first call goes to
     * /sdcard and returns true, and the second returns false.
     */
    override fun navigateUp(): Boolean {
        if (currentDir != File(rootDir)) {
            if (currentDir != null) {
                changeDirectory(currentDir!!.parentFile)
            }
            return true
        }
        return false
    }

    fun changeDirectory(file: File) {
        // Anything that is not a directory, including a missing path, is ignored and leaves the
        // view unchanged.
        if (file.isDirectory) {
            this.currentDir = file
            this.pathAdapter.setPath(rootDir!!, currentDir?.absolutePath!!)
            // The crumbs are rebuilt first, so the last index points at the newly entered folder.
            pathRecyclerView.smoothScrollToPosition(
                pathItems.size - 1
            )
            loadFiles()
        }
    }

    fun loadFiles() {
        // With no currentDir, no listing is requested.
        currentDir?.let {
            fragmentViewModel.getFileInDir(
                it,
                fileExtensions,
                selectionMode,
                filterByExtensions
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_file_explorer,
            container,
            false
        )
    }

    class PathAdapter(
        @JvmField var items: MutableList<String>,
        @JvmField val listener: PathListener
    ) : RecyclerView.Adapter<PathViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Only one view type exists, and it is the layout id itself, so onCreateViewHolder can
         * inflate viewType directly.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.recycler_view_item_subpath
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PathViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    viewType,
                    parent,
                    false
                )
            return PathViewHolder(
                view,
                PathAdapterHolder(
                    this
                )
            )
        }

        override fun onBindViewHolder(
            holder: PathViewHolder,
            position: Int
        ) {
            val item = items[position]
            holder.label.text = " > $item"
        }

        /**
         * fullPath must start with rootPath. Splitting the remainder drops empty pieces from
         * leading or doubled separators. For example, root /sdcard and full /sdcard/Books/Novels
         * give the remainder /Books/Novels and the items [/sdcard, Books, Novels]. A fullPath
         * shorter than rootPath makes substring throw.
         */
        fun setPath(rootPath: String, fullPath: String) {
            Log.d("Html Reader", "path selected: $fullPath")
            items.clear()
            items.add(rootPath)
            val subPaths = fullPath.substring(rootPath.length)
            if (subPaths.isNotEmpty()) {
                subPaths.split(File.separator).forEach {
                    if (it.isNotEmpty()) {
                        items.add(it)
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    class PathViewHolder(
        itemView: View,
        @JvmField val adapterHolder: PathAdapterHolder
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast needs the item layout's root view to be a TextView, or creating the holder
         * throws ClassCastException.
         */
        val label = itemView as TextView

        init {
            // The listener is attached once per holder and is given both the adapter holder and
            // this view holder.
            itemView.setOnClickListener(
                PathClickListener(
                    adapterHolder,
                    this
                )
            )
        }
    }

}
