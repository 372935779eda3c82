package in.sytatra.file_explorer_2.new_explorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.PermissionHelper;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import explorer.ui.FileExplorerFragment;

import in.vineetsirohi.htmlreader.R;

import runtime.Intrinsics;

import permissions.AppSettingsDialog;
import permissions.EasyPermissions;

import fragment.Fragment;
import fragment.FragmentHostCallback;
import fragment.FragmentManager;
import fragment.LaunchedFragmentInfo;
import fragment.Messages;

import core.ContextCompat;

import compat.Api16Impl;

/**
 * Asks for external storage read access on every resume. It sends the user to the app settings
 * once the request has been permanently denied.
 */
public final class FileExplorerFragmentWithStoragePermissionPrompt extends FileExplorerFragment implements EasyPermissions.PermissionCallbacks {


    /**
     * EasyPermissions calls this on refusal. It prompts again unless some permission is
     * permanently denied.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        PermissionHelper newInstance = PermissionHelper.newInstance(this);
        boolean permanentlyDenied = false;
        Iterator<String> it = perms.iterator();
        // A denied permission without a rationale to show is denied permanently
        while (it.hasNext()) {
            if (!newInstance.shouldShowRequestPermissionRationale(it.next())) {
                permanentlyDenied = true;
                break;
            }
        }
        // After a permanent denial the system prompt no longer appears, so the app settings screen
        // is the only way to grant access.
        if (permanentlyDenied) {
            Context context = getContext();
            String str = null;
            String rationale = TextUtils.isEmpty(str) ? context.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(str) ? context.getString(R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(str) ? context.getString(17039370) : null;
            String negativeButton = TextUtils.isEmpty(str) ? context.getString(17039360) : null;
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog(this, -1, rationale, title, positiveButton, negativeButton, 16061, 0, null);
            Intent intent = new Intent(appSettingsDialog.mContext, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", appSettingsDialog);
            // The dialog's host decides how the settings activity is started.
            Object host = appSettingsDialog.mActivityOrFragment;
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, appSettingsDialog.mRequestCode);
            } else if (host instanceof Fragment) {
                Fragment hostFragment = (Fragment) host;
                int settingsRequestCode = appSettingsDialog.mRequestCode;
                if (hostFragment.mHost != null) {
                    FragmentManager parentFragmentManager = hostFragment.getParentFragmentManager();
                    // When a launcher is registered, the launching fragment and request code are
                    // recorded first so the result is routed back to it.
                    if (parentFragmentManager.mStartActivityForResult != null) {
                        parentFragmentManager.mLaunchedFragments.addLast(new LaunchedFragmentInfo(hostFragment.mWho, settingsRequestCode));
                        parentFragmentManager.mStartActivityForResult.launch(intent);
                        return;
                    }
                    FragmentHostCallback fragmentHostCallback = parentFragmentManager.mHost;
                    // Without a launcher, only a launch with no request code (-1) can go through
                    // the host context. Any other request code throws.
                    if (settingsRequestCode == -1) {
                        Context hostContext = fragmentHostCallback.mContext;
                        Object lock = ContextCompat.sLock;
                        Api16Impl.startActivity(hostContext, intent, null);
                        return;
                    }
                    throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
                }
                throw new IllegalStateException(Messages.concat("Fragment ", hostFragment, " not attached to Activity"));
            }
        } else {
            requestStoragePermission();
        }
    }


    public final void requestStoragePermission() {
        Context context = requireContext();
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // Does nothing once the permission is granted, so repeated resumes do not prompt again.
        if (!EasyPermissions.hasPermissions(context, permission)) {
            String[] perms = {permission};
            PermissionHelper newInstance = PermissionHelper.newInstance(this);
            String rationale = newInstance.getContext().getString(R.string.storage_permission_rationale);
            // Falls back to the generic rationale text.
            if (rationale == null) {
                rationale = newInstance.getContext().getString(R.string.rationale_ask);
            }
            String positiveButton = newInstance.getContext().getString(17039370);
            String negativeButton = newInstance.getContext().getString(17039360);
            String[] permsCopy = (String[]) perms.clone();
            if (EasyPermissions.hasPermissions(newInstance.getContext(), (String[]) permsCopy.clone())) {
                // Already granted: report every permission as granted
                String[] grantedPerms = (String[]) permsCopy.clone();
                int[] grantResults = new int[grantedPerms.length];
                for (int i = 0; i < grantedPerms.length; i++) {
                    grantResults[i] = 0;
                }
                EasyPermissions.onRequestPermissionsResult(1, grantedPerms, grantResults, newInstance.mHost);
            } else {
                String[] requestedPerms = (String[]) permsCopy.clone();
                // Shows the rationale dialog first when the system reports an earlier refusal;
                // otherwise it requests directly. Request code 1 identifies this request in the
                // result callback.
                if (newInstance.shouldShowRationale(requestedPerms)) {
                    newInstance.showRequestPermissionRationale(rationale, positiveButton, negativeButton, R.style.PermissionRationaleDialog, 1, requestedPerms);
                } else {
                    newInstance.directRequestPermissions(1, requestedPerms);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // EasyPermissions turns the system result into onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onResume() {
        // Marks the superclass onResume contract as met. Fragment throws if mCalled is left false.
        mCalled = true;
        // Runs on every resume, including the return from the settings screen.
        requestStoragePermission();
    }
}
