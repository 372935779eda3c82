/*
 * Activity that browses the file system and returns a chosen file, or, with directory selection
 * on, the current directory, as a file Uri in a RESULT_OK intent. Intent extras give the start
 * directory, the extensions and whether directory selection is on, and the directory, extensions
 * and mode survive recreation through the saved bundle. A LoaderManager loader lists currentDir;
 * each move sets currentDir and restarts the loader, whose result replaces the list adapter. When
 * up navigation can go no higher, back leaves the activity with RESULT_CANCELED.
 */
package in.sytatra.file_explorer_2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.AppCompatActivity;

import in.vineetsirohi.htmlreader.R;

import file.browser.FileIconAdapter;
import file.browser.FileListLoader;

import loader.Loader;
import loader.LoaderManager;

import java.io.File;
import java.util.List;

public class FileExplorerActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    /**
     * A single loader id serves both the first load and every restart.
     */
    public static final int LOADER_ID = 0;
    public Button selectFolderButton;
    public ListView listView;
    public TextView emptyView;
    // 2 while a directory is being selected
    public int selectionMode = 1;
    /**
     * The directory being listed, set by initDirectory before the loader starts and by
     * openDirectory on each move.
     */
    public File currentDir;
    /**
     * Passed unchanged to FileListLoader; it is null when the intent has no fil_ext extra.
     */
    public String[] extensions;
    public boolean seDir;
    public TextView pathView;

    @Override
    public void onBackPressed() {
        // goUp returns false only at the upper limit, and only then does back reach the
        // dispatcher.
        if (!goUp()) {
            mOnBackPressedDispatcher.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_explorer);
        listView = findViewById(R.id.listView);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getAdapter().getItem(position);
                // A '..' row goes up rather than being resolved as a child name.
                if (item.equals("..")) {
                    goUp();
                } else {
                    File file = new File(currentDir, item);
                    if (file.isDirectory()) {
                        openDirectory(file);
                    } else {
                        // A plain file ends the activity with its path as the result.
                        finishWithResult(FileExplorerActivity.this, file.toString());
                    }

                }
            }
        });
        emptyView = findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);

        findViewById(R.id.buttonUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUp();
            }
        });

        pathView = findViewById(R.id.tvPath);

        selectFolderButton = findViewById(R.id.bSelectFolder);

        // With pkdrcrflmd set, the select button gets the create_file_here label, but it still
        // returns the current directory path.
        if (getIntent().getBooleanExtra("pkdrcrflmd", false)) {
            selectFolderButton.setText(R.string.create_file_here);
        }

        selectFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(FileExplorerActivity.this, currentDir.toString());
            }
        });

        // A fresh start reads the intent: seDir switches selectionMode to 2 and keeps the select
        // button, otherwise the button is hidden.
        if (savedInstanceState == null) {
            seDir = getIntent().getBooleanExtra("is_se_dir", false);
            if (seDir) {
                selectionMode = 2;
            } else
                selectFolderButton.setVisibility(View.GONE);

            extensions = getIntent().getStringArrayExtra("fil_ext");
            String workDir = getIntent().getStringExtra("base_dir");

            initDirectory(workDir);
        } else {
            // On recreation the directory, extensions and mode come from the bundle, while seDir
            // and the button visibility are read from the intent again; the list scroll position
            // is restored too.
            String workDir = savedInstanceState.getString("bdirs");
            extensions = savedInstanceState.getStringArray("flexstat");
            selectionMode = savedInstanceState.getInt("sfilmost");

            seDir = getIntent().getBooleanExtra("is_se_dir", false);
            if (!seDir)
                selectFolderButton.setVisibility(View.GONE);

            initDirectory(workDir);
            listView.onRestoreInstanceState(savedInstanceState.getParcelable("lt_vw_st"));

        }

        // Cancelled is the default result, so leaving by back or by the cancel menu reports
        // RESULT_CANCELED; finishWithResult replaces it.
        setResult(RESULT_CANCELED);

        // initLoader comes after initDirectory, since onCreateLoader reads currentDir.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);


    }

    public final void openDirectory(File file) {
        // A path that is not a directory is ignored and leaves the listing unchanged.
        if (file.isDirectory()) {
            currentDir = file;
            pathView.setText(file.toString());
            // restartLoader drops the old loader, so onCreateLoader builds a new one for the new
            // currentDir.
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, FileExplorerActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_explorer, menu);
        return true;
    }

    /**
     * When an option's selected
     *
     * @param item of menu
     * @return true, if the option is handled, otherwise the result of the superclass
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_cancel) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("lt_vw_st", listView.onSaveInstanceState());
        // currentDir is set in onCreate, before any save can happen.
        outState.putString("bdirs", currentDir.toString());
        outState.putStringArray("flexstat", extensions);

        outState.putInt("sfilmost", selectionMode);
        outState.putBoolean("sldirs", seDir);
        super.onSaveInstanceState(outState);
    }

    public final void initDirectory(String workDir) {
        // Falls back to external storage when workDir is null or empty, does not exist, or is not
        // a directory; for example, a base_dir naming an existing text file passes exists but
        // fails isDirectory. The assignment inside the condition leaves currentDir set when every
        // check passes.
        if (TextUtils.isEmpty(workDir) || !(currentDir = new File(workDir)).exists() || !currentDir.isDirectory()) {
            currentDir = Environment.getExternalStorageDirectory();
        }

        pathView.setText(currentDir.toString());
    }

    public final boolean goUp() {
        // The external storage root, or the filesystem root above a start outside it, is the upper
        // limit. Returning false there lets back leave the activity.
        if (!currentDir.equals(Environment.getExternalStorageDirectory()) && currentDir.getParentFile() != null) {
            openDirectory(currentDir.getParentFile());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new FileListLoader(this, currentDir, extensions, selectionMode);
    }

    @Override
    public void onLoadFinished(Loader loader, Object files) {
        // A new FileIconAdapter is built for each finished load, replacing the previous list.
        listView.setAdapter(new FileIconAdapter(this, (List) files, currentDir));
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clearing the adapter drops the list's hold on the reset loader's data.
        listView.setAdapter(null);
    }

    public static void finishWithResult(FileExplorerActivity t, String dir) {
        Intent intent = new Intent();
        // Uri.fromFile yields a file scheme Uri for the path.
        intent.setData(Uri.fromFile(new File(dir)));
        t.setResult(RESULT_OK, intent);
        t.finish();
    }
}
