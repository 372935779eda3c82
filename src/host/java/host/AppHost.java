/*
 * Sets up a Robolectric application as a device would at process start, launches one activity with
 * an intent built from system properties, and prints its screen as text after each scripted step.
 * The single test method run works in a fixed order: preferences and permissions, then content
 * providers and storage, then the intent, the activity, the steps and the optional screenshot. The
 * helpers keep no state of their own and reach the current screen through the activity passed in,
 * the main looper and the latest dialog Robolectric tracks. Every printed line starts with "HOST:"
 * so the screen text can be picked out of the runner's output.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host on this machine: starts it under Robolectric as Android would and prints what the
 * screen shows. Run through the README's start command; its settings are system properties:
 * host.view (a file to open with a VIEW intent), host.send (text to share with ACTION_SEND),
 * host.start (an activity class to start directly) with host.extras (key=value,...; true/false a boolean,
 * a|b a string list), host.prefs (key=value,... stored before start; values long with an L suffix, int if numeric),
 * host.storage (a folder copied into the emulated external storage), host.grant (permissions),
 * host.steps (after start, ;-separated: click:TEXT, nav:TITLE, back, wait), host.png (screenshot path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        // Preferences are stored before anything starts, so the activity reads them during its
        // first onCreate.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        // An unset property gives one empty piece, which has no "=" and is skipped. The key ends
        // at the first "=", so a value may contain "=" but never a comma. For example,
        // "count=5L,dark=true,name=a=b" stores long 5, boolean true and string "a=b".
        for (String pair : prop("host.prefs").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                // The L form is tested before plain digits, so "7L" becomes a long and "7" an int.
                // A digit string beyond the int range with no L makes parseInt throw and ends the
                // run.
                if (value.matches("-?\\d+L")) editor.putLong(key, Long.parseLong(value.substring(0, value.length() - 1)));
                else if (value.matches("-?\\d+")) editor.putInt(key, Integer.parseInt(value));
                else if (value.equals("true") || value.equals("false")) editor.putBoolean(key, Boolean.parseBoolean(value));
                else editor.putString(key, value);
            }
        }
        editor.commit();
        for (String permission : prop("host.grant").split(",")) {
            // Names are given without the prefix, so "CAMERA" grants "android.permission.CAMERA".
            if (!permission.isEmpty()) shadowOf(app).grantPermissions("android.permission." + permission);
        }
        // As Android does at a process start: the manifest's content providers, and mounted storage.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider class named in the manifest is loaded and registered under its
            // authority. A class that is not on the classpath, or is not a ContentProvider, throws
            // and stops the run.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        ShadowEnvironment.setExternalStorageState(app.getExternalCacheDir(), Environment.MEDIA_MOUNTED);
        // Files copied from the host folder replace any file of the same name already there.
        if (!prop("host.storage").isEmpty()) copyTree(new File(prop("host.storage")).toPath(), Environment.getExternalStorageDirectory().toPath());

        Intent intent;
        if (!prop("host.view").isEmpty()) {
            File file = new File(prop("host.view")).getAbsoluteFile();
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase();
            // Only the extension picks the type. "page.MHT" gives "mht" and multipart/related,
            // while any other extension, or none, gives text/html.
            String type = ext.equals("mht") || ext.equals("mhtml") ? "multipart/related" : "text/html";
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type);
        } else if (!prop("host.send").isEmpty()) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, prop("host.send"));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        ComponentName component;
        // Setting host.start replaces the intent built above with a bare one carrying only
        // host.extras, so host.view and host.send then have no effect.
        if (!prop("host.start").isEmpty()) {
            intent = new Intent();
            component = new ComponentName(app.getPackageName(), prop("host.start"));
            for (String pair : prop("host.extras").split(",")) {
                if (!pair.contains("=")) continue;
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                // A value with "|" always becomes a string list, even "a|", which splits to just
                // [a] because trailing empty pieces are dropped. Digits stay strings here, unlike
                // in host.prefs.
                if (value.contains("|")) intent.putStringArrayListExtra(key, new java.util.ArrayList<>(java.util.Arrays.asList(value.split("\\|"))));
                else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
        } else {
            // The first activity that resolves is the one started.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("No activity handles " + intent);
            component = new ComponentName(app.getPackageName(), found.get(0).activityInfo.name);
        }
        intent.setComponent(component);
        System.out.println("HOST: starting " + component.getClassName() + " with " + intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup takes the activity through create, start, resume and visible, so its views are
        // laid out before the first print.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        print(activity);
        // Steps run in order, each followed by idle and a print. "wait" and any unknown step match
        // no branch, so they only idle and print. Every step acts on the first activity, even
        // after it has started another.
        for (String step : prop("host.steps").split(";")) {
            if (step.isEmpty()) continue;
            System.out.println("HOST: step " + step);
            if (step.startsWith("click:")) click(activity, step.substring(6));
            else if (step.startsWith("nav:")) nav(activity, step.substring(4));
            else if (step.equals("back")) activity.onBackPressed();
            idle();
            print(activity);
        }
        if (!prop("host.png").isEmpty()) screenshot(activity, prop("host.png"));
    }

    private static String prop(String name) {
        return System.getProperty(name, "");
    }

    /**
     * Drains the main looper five times with 100 ms pauses, so results posted from background
     * threads get handled, then once more for whatever arrived during the last pause. An interrupt
     * returns at once, skipping that final drain.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Files.walk visits each directory before its entries, so target folders exist before files
     * are copied into them. The root itself relativizes to an empty path and maps to the target
     * root.
     */
    private static void copyTree(Path from, Path to) throws Exception {
        try (java.util.stream.Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(target);
                else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only a dialog that is still showing counts, so a dismissed one is never printed, clicked or
     * drawn again.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void print(Activity activity) {
        System.out.println("HOST: ---- screen of " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity.isFinishing()) {
            // A finishing activity shows its result code, and also the data Uri when a result
            // intent was set.
            Intent data = shadowOf(activity).getResultIntent();
            System.out.println("HOST: result: " + shadowOf(activity).getResultCode() + (data == null ? "" : " " + data.getData()));
        }
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("HOST: title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        walk(activity.getWindow().getDecorView(), "HOST:   ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("HOST: dialog:");
            walk(dialog.getWindow().getDecorView(), "HOST:   | ");
        }
    }

    /**
     * Hidden and gone views are skipped together with their whole subtree. A bottom navigation bar
     * prints only its checked item and none of its children. Nesting is not indented, so every
     * line carries the same prefix.
     */
    private static void walk(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isChecked()) System.out.println(prefix + "[bottom nav checked: " + menu.getItem(i).getTitle() + "]");
            }
            return;
        }
        if (view instanceof WebView) {
            System.out.println(prefix + "[web view: " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
            if (shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
                String data = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
                // Only the part from "<body" on is printed. With no body tag, indexOf gives -1,
                // max turns it into 0, and all the data is printed.
                System.out.println(prefix + "[web view data: " + data.substring(Math.max(0, data.indexOf("<body"))) + "]");
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // CompoundButton extends TextView, so checkboxes and switches land here and get "[x] "
            // or "[ ] " before their text.
            String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println(prefix + mark + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), prefix);
        }
    }

    /**
     * Finds, depth first, the first visible TextView whose text equals the given text exactly,
     * case included. Labels are often not clickable themselves, so the click goes to the nearest
     * clickable ancestor, or to the topmost view when none is. The search stops at the first
     * match.
     */
    private static boolean clickText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (clickText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Tries a showing dialog first, then the activity's views, then the options menu titles. Only
     * the first match is clicked, and "nothing shows" is printed when none is found.
     */
    private static void click(Activity activity, String text) {
        Dialog dialog = dialog();
        if (dialog != null && clickText(dialog.getWindow().getDecorView(), text)) return;
        if (clickText(activity.getWindow().getDecorView(), text)) return;
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (text.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
                return;
            }
        }
        System.out.println("HOST: nothing shows " + text);
    }

    private static void nav(Activity activity, String title) {
        // Only the first bottom navigation bar found is used; with none, the step does nothing.
        BottomNavigationView navigation = find(activity.getWindow().getDecorView(), BottomNavigationView.class);
        if (navigation == null) return;
        for (int i = 0; i < navigation.getMenu().size(); i++) {
            MenuItem item = navigation.getMenu().getItem(i);
            // setSelectedItemId behaves like a tap, so the item's selection listener runs.
            if (title.contentEquals(item.getTitle())) navigation.setSelectedItemId(item.getItemId());
        }
    }

    /**
     * Returns the first match in depth-first order, starting with the view itself. Unlike walk and
     * clickText, it also finds hidden views.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so a root that has not been laid out still gets a 1×1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(bitmap);
            // The dialog is drawn centred over the activity. For example, a 1080×1920 root and an
            // 800×400 dialog give an offset of (140, 760).
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("HOST: screenshot " + path);
    }
}
