/*
 * Hosts a swipeable file browser with one page per storage root, each page a FileExplorerFragment
 * built by the inner adapter from the activity's extension list, picker mode and directory-filter
 * flag. onCreate reads these settings from the launching intent or, after recreation, from the
 * bundle that onSaveInstanceState wrote under the same keys. It then fills storageRoots before
 * attaching the adapter. Back presses go first to the visible page; when that page cannot go up,
 * two presses within two seconds open the quit dialog.
 */
package `in`.sytatra.file_explorer_2.new_explorer

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import file.browser.FileExplorerFragment
import file.browser.FileUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import `in`.vineetsirohi.htmlreader.R
import incom.sytatra.firebase.quit_app.QuitDialogWithHouseAdsAndGamezop
import explorer.ui.BlankTabTextSetter
import explorer.ui.ExplorerFilterListener

class NewFileExplorerActivity : AppCompatActivity() {

  /** A page that steps up one folder on Back; false at its root. */
  interface BackPressListener {
    fun navigateUp(): Boolean
  }



  @JvmField
  var filterDirectories = false
  lateinit var mFileExtensions: List<String>

  // 2 when picking a folder, 1 otherwise
  var explorerMode = 1
  lateinit var mViewPager: ViewPager2
  lateinit var mTabLayout: TabLayout
  lateinit var filterDirsChxBx: CheckBox

  lateinit var storageRoots: List<String>

  var lastBackPressTime = 0L

  @JvmField
  val attachedPages = ArrayList<BackPressListener>()

  override fun onBackPressed() {
    var isFilesHandledUp = false
    val fragments = supportFragmentManager.fragments
    for (fragment in fragments) {
      val listener = fragment as BackPressListener
      // Only the fragment whose pageIndex matches the visible pager position is asked to navigate
      // up, and the loop stops at the first one that handles it.
      val isSelected = mViewPager.currentItem == (listener as FileExplorerFragment).pageIndex
      if (isSelected) {
        isFilesHandledUp = listener.navigateUp()
        if (isFilesHandledUp) {
          break
        }
      }
    }
    if (!isFilesHandledUp) {

      val time = System.currentTimeMillis()
      // Example: a toast recorded at 10000 ms and a press at 11500 ms differ by 1500, so the
      // dialog opens; a press at 12500 ms instead gives 2500, so the toast shows again and
      // restarts the window.
      if (time - lastBackPressTime < 2000) {
        QuitDialogWithHouseAdsAndGamezop().show(supportFragmentManager, "quitDialog")
      } else {
        Toast.makeText(
          this,
          R.string.press_back_again_to_exit,
          Toast.LENGTH_SHORT,
        ).show()
        lastBackPressTime = time
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_new_file_explorer)

    setSupportActionBar(findViewById<View>(R.id.my_toolbar) as Toolbar)

    val preferences = getPreferences(Context.MODE_PRIVATE)

    // A fresh launch reads settings from intent extras, while a recreated activity reads the
    // copies saved in onSaveInstanceState.
    if (savedInstanceState == null) {
      mFileExtensions = intent.getStringArrayListExtra(
        "flxtnsns",
      )?.filterNotNull() ?: listOf()
      val isFolderPicker = intent.getBooleanExtra(
        "pckdrctry",
        false,
      )
      if (isFolderPicker) {
        explorerMode = 2
      }
    } else {
      mFileExtensions = savedInstanceState.getStringArrayList("flxtnsns")
        ?: ArrayList()

      val isFolderPicker = savedInstanceState.getBoolean(
        "pckdrctry",
      )

      if (isFolderPicker) {
        explorerMode = 2
      }
    }

    filterDirsChxBx = findViewById(R.id.filterDirsChkBx)!!
    if (explorerMode ==
      2
    ) {
      filterDirsChxBx.visibility = View.GONE
    } else {
      filterDirsChxBx.visibility = View.VISIBLE
    }

    // The stored preference defaults to true, but folder-picker mode always forces false, which
    // matches the hidden checkbox.
    filterDirectories =
      preferences.getBoolean("kyfltrdrs", true) &&
        explorerMode != 2


    filterDirsChxBx.isChecked = filterDirectories

    filterDirsChxBx.setOnCheckedChangeListener(
      ExplorerFilterListener(this),
    )

    storageRoots = FileUtils.getStorageRoots(this).filterIsInstance<String>()

    // Cancelled is what the caller receives if the activity finishes without another setResult
    // call.
    setResult(RESULT_CANCELED)

    mViewPager = findViewById(R.id.viewpager)!!
    // The page count is the number of storage roots, so storageRoots has to be set before the
    // adapter.
    mViewPager.adapter = ExplorerPagerAdapter(this)
    mTabLayout = findViewById(R.id.tabs)!!
    // attach creates one tab per adapter item, so the icon loop below can index tabs by
    // storage-root position.
    TabLayoutMediator(
      mTabLayout,
      mViewPager,
      BlankTabTextSetter.INSTANCE,
    ).attach()
    mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    // The first root gets the internal-storage icon and every later root the SD card icon; with a
    // single root the tab strip is hidden.
    if (storageRoots.size > 1) {
      storageRoots.forEachIndexed { i, _ ->
        if (i == 0) {
          mTabLayout.getTabAt(0)?.setIcon(R.drawable.ic_internal_storage)
        } else {
          mTabLayout.getTabAt(i)?.setIcon(R.drawable.ic_sd_card)
        }
      }
    } else {
      mTabLayout.visibility = View.GONE
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // These keys match the ones read in onCreate's restore branch.
    outState.putStringArrayList("flxtnsns", ArrayList(mFileExtensions))
    outState.putBoolean("pckdrctry", explorerMode == 2)

    super.onSaveInstanceState(outState)
  }

  inner class ExplorerPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(
      activity.supportFragmentManager,
      activity.lifecycle,
    ) {
    override fun getItemCount(): Int {
      return storageRoots.size
    }

    /**
     * Arguments are copied when each page is created, so a later change to filterDirectories or
     * mFileExtensions does not reach fragments already built.
     */
    override fun createFragment(position: Int): Fragment {
      val explorerFragment = FileExplorerFragment()
      val args = Bundle()
      args.putInt("index", position)
      args.putString("rootdr", storageRoots[position])
      args.putStringArrayList("flxtnsns", ArrayList(mFileExtensions))
      args.putInt("flxplrrmd", explorerMode)
      args.putBoolean("fltrdrsbyextnsns", filterDirectories)
      explorerFragment.setArguments(args)
      return explorerFragment
    }
  }

}
