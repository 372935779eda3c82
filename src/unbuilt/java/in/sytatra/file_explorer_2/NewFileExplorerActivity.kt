/*
 * Lets the user pick a file or a directory from any mounted storage volume, with one pager page
 * (and tab) per volume root. onCreate reads the extension list and pick mode from the launching
 * intent or from saved state, then derives the volume roots from the external cache directories
 * and hands them to SdCardPagerAdapter. The adapter builds one FileExplorerFragment per root,
 * passing the same settings in its arguments. The directory-filter checkbox is saved in
 * preferences and reported to filterListeners. Back presses go to the fragments first and need a
 * second press within two seconds to call exit().
 */
package `in`.sytatra.file_explorer_2

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.io.File

class NewFileExplorerActivity : AppCompatActivity() {
    private var lastBackPressTime: Long = 0
    private var filterDirs = false
    lateinit var fileExtensions: ArrayList<String>
    private var pickMode = PICK_MODE_SINGLE_FILE

    lateinit var viewPager: ViewPager
    lateinit var tabLayout: TabLayout
    lateinit var filterDirsCheckBox: CheckBox

    private lateinit var sdCardPaths: List<String>
    private val filterListeners = ArrayList<FilterDirsListener>()

    interface FilterDirsListener {
        fun onFilterDirsChanged(filterDirs: Boolean)
    }

    override fun onBackPressed() {
        supportFragmentManager.fragments.forEach {
            // Every attached fragment must implement BackPressListener, or this cast throws. The
            // first fragment that returns true consumes the press, and each receives the current
            // page index.
            if ((it as BackPressListener).handleBackPress(viewPager.currentItem)) {
                return
            }
        }

        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example, a
        // second press 1500 ms later exits, while one at 2500 ms shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime < PRESS_BACK_GAP_DURATION) {
            exit()
        } else {
            Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_file_explorer)
        val myToolbar = findViewById<View>(R.id.my_toolbar) as Toolbar
        setSupportActionBar(myToolbar)
        val preferences = getPreferences(MODE_PRIVATE)
        if (savedInstanceState == null) {
            // On a fresh launch the intent must carry FILE_EXTENSIONS, or the !! throws. Without
            // the directory extra the mode stays single-file.
            fileExtensions = intent.getStringArrayListExtra(FILE_EXTENSIONS)!!
            if (intent.getBooleanExtra(EXTRA_PICK_DIRECTORY, false)) {
                pickMode = PICK_MODE_DIRECTORY
            }
        } else {
            // After recreation these values come from onSaveInstanceState, and a missing list
            // becomes empty.
            fileExtensions = savedInstanceState.getStringArrayList(FILE_EXTENSIONS)
                ?: ArrayList()
            pickMode = if (savedInstanceState.getBoolean(EXTRA_PICK_DIRECTORY))
                PICK_MODE_DIRECTORY
            else
                PICK_MODE_SINGLE_FILE
        }
        filterDirsCheckBox = findViewById(R.id.filterDirsChkBx)
        if (pickMode == PICK_MODE_DIRECTORY) {
            filterDirsCheckBox.visibility = View.GONE
        } else {
            filterDirsCheckBox.visibility = View.VISIBLE
        }
        // Directory mode forces filterDirs to false whatever the stored preference says, matching
        // the hidden checkbox.
        filterDirs =
            preferences.getBoolean(KEY_FILTER_DIRS, DEFAULT_FILTER_DIRS) && pickMode != PICK_MODE_DIRECTORY
        filterDirsCheckBox.isChecked = filterDirs
        // The listener is attached after isChecked is set, so the initial value is neither saved
        // again nor broadcast.
        filterDirsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            filterDirs = isChecked
            filterListeners.forEach { it.onFilterDirsChanged(isChecked) }
            getPreferences(MODE_PRIVATE).edit().putBoolean(KEY_FILTER_DIRS, isChecked).apply()
        }
        val paths = ArrayList<String>()
        val dirs = ContextCompat.getExternalCacheDirs(this)
        // If there are no cache dirs, or the only one is null or unmounted, paths stays empty and
        // the pager has zero pages. Otherwise entry 0 counts as primary storage, and its root is
        // taken from getExternalStorageDirectory rather than derived.
        if (dirs.isNotEmpty() && !(dirs.size == 1 && (dirs[0] == null || EnvironmentCompat.getStorageState(
                dirs[0]!!
            ) != Environment.MEDIA_MOUNTED))
        ) {
            val internalStorage = Environment.getExternalStorageDirectory()
            paths.add(internalStorage.absolutePath)
            for (i in 1 until dirs.size) {
                if (dirs[i] == null) continue
                if (EnvironmentCompat.getStorageState(dirs[i]!!) != Environment.MEDIA_MOUNTED) continue
                var sdCard = dirs[i]!!
                val sdCardStorage = sdCard.totalSpace
                // Walk up to the topmost directory that still lies on the same volume
                while (true) {
                    val parent = sdCard.parentFile ?: break
                    // Matching totalSpace is the same-volume test. Starting from an app cache dir
                    // on a card, the walk climbs while each parent reports the same total and
                    // stops at the first parent that differs or at the filesystem root.
                    if (parent.totalSpace == sdCardStorage) {
                        sdCard = parent
                    } else {
                        break
                    }
                }
                paths.add(sdCard.absolutePath)
            }
        }
        sdCardPaths = paths
        // The result stays canceled unless something later replaces it.
        setResult(Activity.RESULT_CANCELED)
        viewPager = findViewById(R.id.viewpager)
        val adapter = SdCardPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        tabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.addOnTabSelectedListener(TabSelectedListener(this, viewPager))

        // Tabs appear only for two or more volumes. The first tab is tinted as selected because
        // page 0 is shown first, and the others get the unselected tint.
        if (sdCardPaths.size > 1) {
            sdCardPaths.forEachIndexed { index, _ ->
                if (index == 0) {
                    val tab = tabLayout.getTabAt(0)
                    tab?.setIcon(R.drawable.ic_internal_storage)
                    tintSelectedTab(this, tab)
                } else {
                    val tab = tabLayout.getTabAt(index)
                    tab?.setIcon(R.drawable.ic_sd_card)
                    tintUnselectedTab(this, tab)
                }
            }
        } else {
            tabLayout.visibility = View.GONE
        }
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArrayList(FILE_EXTENSIONS, fileExtensions)
        // Pick mode is saved as a boolean, so only the two known modes survive recreation.
        outState.putBoolean(EXTRA_PICK_DIRECTORY, pickMode == PICK_MODE_DIRECTORY)
        super.onSaveInstanceState(outState)
    }

    inner class SdCardPagerAdapter(fm: androidx.fragment.app.FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return sdCardPaths.size
        }

        /**
         * Each fragment gets a snapshot of filterDirs taken when the fragment is created. Later
         * checkbox changes reach it only through the listeners.
         */
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            val args = Bundle()
            args.putInt("index", position)
            args.putString("rootdr", sdCardPaths[position])
            args.putStringArrayList(FILE_EXTENSIONS, fileExtensions)
            args.putInt("flxplrrmd", pickMode)
            args.putBoolean("fltrdrsbyextnsns", filterDirs)
            val fragment = file.browser.FileExplorerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        const val FILE_EXTENSIONS = "flxtnsns"
        const val EXTRA_PICK_DIRECTORY = "pckdrctry"
        const val KEY_FILTER_DIRS = "kyfltrdrs"
        const val DEFAULT_FILTER_DIRS = true
        const val PICK_MODE_SINGLE_FILE = 1
        const val PICK_MODE_DIRECTORY = 2
        const val PRESS_BACK_GAP_DURATION = 2000L

        fun tintSelectedTab(context: NewFileExplorerActivity, tab: TabLayout.Tab?) {
            val color = ContextCompat.getColor(context, R.color.tabSelectedIconColor)
            // SRC_IN replaces the icon's colour with the given one while keeping the icon's alpha
            // shape.
            tab?.icon?.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }

        fun tintUnselectedTab(context: NewFileExplorerActivity, tab: TabLayout.Tab?) {
            val color = ContextCompat.getColor(context, R.color.tabUnSelectedIconColor)
            tab?.icon?.setColorFilter(
                color,
                PorterDuff.Mode.SRC_IN
            )
        }
    }
}
