/*
 * Fragment that asks for permission to read external storage each time it resumes and, once
 * granted, refreshes the explorer by pushing its filterDirs into the view model. System permission
 * results go through EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied
 * on this fragment. A denial that can still show a rationale leads to another request, while one
 * that cannot opens a dialog pointing to the app settings.
 */
package in.sytatra.file_explorer_2.new_explorer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import explorer.ui.FileExplorerFragment;
import explorer.ui.FileExplorerViewModel;

import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.Intrinsics;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public final class FileExplorerFragmentWithStoragePermissionPrompt extends FileExplorerFragment implements EasyPermissions.PermissionCallbacks {


    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
        // If any one permission in the list has no rationale to show, the whole denial is treated
        // as permanent.
        boolean permanentlyDenied = false;
        Iterator<String> it = perms.iterator();
        // A denied permission without a rationale to show is denied permanently
        while (it.hasNext()) {
            if (!permissionHelper.shouldShowRequestPermissionRationale(it.next())) {
                permanentlyDenied = true;
                break;
            }
        }
        if (permanentlyDenied) {
            Context context = getContext();
            // str is null, so TextUtils.isEmpty is true and every label below comes from the
            // resource strings.
            String str = null;
            String rationale = TextUtils.isEmpty(str) ? context.getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(str) ? context.getString(R.string.title_settings_dialog) : null;
            String positiveButton = TextUtils.isEmpty(str) ? context.getString(android.R.string.ok) : null;
            String negativeButton = TextUtils.isEmpty(str) ? context.getString(android.R.string.cancel) : null;
            AppSettingsDialog appSettingsDialog = new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            // The dialog starts its holder activity for a result from this fragment.
            appSettingsDialog.show();
        } else {
            // Asking again shows the rationale dialog this time, since somePermissionDenied is now
            // true.
            requestStoragePermission();
        }
    }


    public final void requestStoragePermission() {
        Context context = requireContext();
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        // Nothing happens when the permission is already held, so after a grant the call from each
        // onResume does no work.
        if (!EasyPermissions.hasPermissions(context, permission)) {
            String[] perms = {permission};
            PermissionHelper permissionHelper = PermissionHelper.newInstance(this);
            String rationale = permissionHelper.getContext().getString(R.string.storage_permission_rationale);
            if (rationale == null) {
                rationale = permissionHelper.getContext().getString(R.string.rationale_ask);
            }
            String positiveButton = permissionHelper.getContext().getString(android.R.string.ok);
            String negativeButton = permissionHelper.getContext().getString(android.R.string.cancel);
            String[] permsCopy = (String[]) perms.clone();
            if (EasyPermissions.hasPermissions(permissionHelper.getContext(), (String[]) permsCopy.clone())) {
                // Already granted: report every permission as granted
                String[] grantedPerms = (String[]) permsCopy.clone();
                int[] grantResults = new int[grantedPerms.length];
                for (int i = 0; i < grantedPerms.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                // Routing through EasyPermissions with request code 1 makes it call
                // onPermissionsGranted on the host, the same path a real grant takes.
                EasyPermissions.onRequestPermissionsResult(1, grantedPerms, grantResults, permissionHelper.getHost());
            } else {
                String[] requestedPerms = (String[]) permsCopy.clone();
                // When the user has denied before, a rationale dialog styled with
                // PermissionRationaleDialog comes first; otherwise the system prompt is shown
                // directly, both under request code 1.
                if (permissionHelper.somePermissionDenied(requestedPerms)) {
                    permissionHelper.showRequestPermissionRationale(rationale, positiveButton, negativeButton, R.style.PermissionRationaleDialog, 1, requestedPerms);
                } else {
                    permissionHelper.directRequestPermissions(1, requestedPerms);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // EasyPermissions splits the results into granted and denied lists and calls this
        // fragment's PermissionCallbacks methods with them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Lists the pages again now that storage can be read.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ((FileExplorerViewModel) viewModel.getValue()).filterDirs.setValue(filterDirs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume checks again after the user returns from the settings dialog
        // or the system prompt.
        requestStoragePermission();
    }
}
