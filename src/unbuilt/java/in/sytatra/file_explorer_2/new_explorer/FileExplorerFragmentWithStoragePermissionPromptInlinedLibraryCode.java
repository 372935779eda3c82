/*
 * Starts the app settings screen for an AppSettingsDialog by launching through whichever Activity
 * or Fragment hosts the dialog, and marks a fragment's onResume as called. For a fragment host, a
 * registered result launcher is used first. Without one, the activity is started plainly through
 * the host context, but only when no request code is needed. A detached fragment, or a request
 * code with no launcher, ends in an IllegalStateException.
 */
package in.sytatra.file_explorer_2.new_explorer;

import android.app.Activity;
import android.content.Intent;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import fragment.Fragment;
import fragment.FragmentHostCallback;
import fragment.FragmentManager;
import fragment.LaunchedFragmentInfo;
import fragment.Messages;

import core.ContextCompat;

import compat.Api16Impl;

/**
 * The easypermissions and Fragment internals that the decompiler inlined into
 * FileExplorerFragmentWithStoragePermissionPrompt, moved aside out of the build. In their place
 * onPermissionsDenied calls the library's public AppSettingsDialog.show(), and onResume calls
 * super.onResume().
 */
abstract class FileExplorerFragmentWithStoragePermissionPromptInlinedLibraryCode {

    // In onPermissionsDenied, after the dialog is built.
    void showAppSettingsDialog(AppSettingsDialog appSettingsDialog) {
            // The dialog is placed in the intent itself, so it must be a type that putExtra
            // accepts as an extra.
            Intent intent = new Intent(appSettingsDialog.mContext, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", appSettingsDialog);
            // The dialog's host decides how the settings activity is started.
            Object host = appSettingsDialog.mActivityOrFragment;
            // A host that is neither an Activity nor a Fragment falls through, and nothing is
            // started.
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, appSettingsDialog.mRequestCode);
            } else if (host instanceof Fragment) {
                // The request code is read once and used both for the queued entry and for the -1
                // check.
                Fragment hostFragment = (Fragment) host;
                int settingsRequestCode = appSettingsDialog.mRequestCode;
                // mHost is null when the fragment is not attached, which leads to the exception at
                // the end of this branch.
                if (hostFragment.mHost != null) {
                    FragmentManager parentFragmentManager = hostFragment.getParentFragmentManager();
                    // When a launcher is registered, the launching fragment and request code are
                    // recorded first so the result is routed back to it.
                    if (parentFragmentManager.mStartActivityForResult != null) {
                        parentFragmentManager.mLaunchedFragments.addLast(new LaunchedFragmentInfo(hostFragment.mWho, settingsRequestCode));
                        parentFragmentManager.mStartActivityForResult.launch(intent);
                        return;
                    }
                    // The host callback supplies the context used for a launch without a request
                    // code.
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
    }

    // Fragment.onResume's body, first in onResume.
    void fragmentOnResume() {
        // Marks the superclass onResume contract as met. Fragment throws if mCalled is left false.
        mCalled = true;
    }
}
