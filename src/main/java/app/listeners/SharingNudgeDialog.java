/*
 * A dialog fragment that takes its layout through its constructor and, once the view exists, wires
 * the share and later buttons to listeners built on this fragment.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import in.vineetsirohi.htmlreader.R;

/**
 * Asks the user to share the app's link; refusing stores the date.
 */
public class SharingNudgeDialog extends DialogFragment {

    public SharingNudgeDialog() {
        super(R.layout.dialog_sharing_nudge);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.shareButton).setOnClickListener(new PromoClickListener(this));
        view.findViewById(R.id.shareLaterButton).setOnClickListener(new OptionClickListener(this));
    }
}
