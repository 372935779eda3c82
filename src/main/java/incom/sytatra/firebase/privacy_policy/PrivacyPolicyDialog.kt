/*
 * Shows the privacy policy as HTML text with tappable links. A boolean argument chooses between
 * accept and cancel buttons and a single OK button. onAttach requires the host context to
 * implement UserActionListener. onDismiss then finishes the host activity unless finishOnDismiss
 * has been set to false, so by default closing the dialog also closes its screen.
 */
package incom.sytatra.firebase.privacy_policy

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.startup.DialogClickListener
import app.startup.DismissDialogListener
import `in`.vineetsirohi.htmlreader.R
import core.FeedbackLauncher
import ui.OkClickListener
import androidx.fragment.app.DialogFragment

class PrivacyPolicyDialog : DialogFragment() {

    /**
     * Exposed as a plain Java field. onDismiss reads it, and setting it to false keeps the host
     * activity running after the dialog closes.
     */
    @JvmField
    var finishOnDismiss: Boolean = true

    /**
     * Has no members; onAttach only checks that the host context implements it.
     */
    interface UserActionListener {
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With a null parent, the layout's root layout params are ignored. The root must be a
        // TextView or the cast throws.
        val textView: TextView =
            layoutInflater.inflate(R.layout.dialog_privacy_policy, null) as TextView

        // The developer name and app name are filled into the format string before it is parsed as
        // HTML. API 24 and later use the flags overload; older versions use the deprecated
        // one-argument form.
        textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                getString(
                    R.string.privacy_policy_text,
                    getString(R.string.developer_name),
                    FeedbackLauncher.getApplicationName(requireContext())
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(
                getString(
                    R.string.privacy_policy_text,
                    getString(R.string.developer_name),
                    FeedbackLauncher.getApplicationName(requireContext())
                )
            )
        }

        // Without LinkMovementMethod, links in the parsed HTML would display but not respond to
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()

        val dimension =
            resources.getDimensionPixelSize(R.dimen.privacy_policy_text_padding)

        textView.setPadding(dimension, dimension, dimension, dimension)

        return MaterialAlertDialogBuilder(requireContext()).apply {
            setView(textView)
            // A missing arguments bundle or key counts as false and gives the single OK button.
            if (arguments?.getBoolean("shwccptdclnbtns") ?: false) {
                setPositiveButton(
                    R.string.accept, DialogClickListener(this@PrivacyPolicyDialog)
                )
                setNegativeButton(R.string.cancel, DismissDialogListener(this@PrivacyPolicyDialog))
            } else {
                setPositiveButton(android.R.string.ok, OkClickListener(this@PrivacyPolicyDialog))
            }
        }.create()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement UserActionListener makes attachment throw
        // RuntimeException, so the dialog cannot be shown from that context.
        context as? UserActionListener
            ?: run {
                throw RuntimeException(
                    "$context" + "Activity must implement UserActionListener.UserActionListener"
                )
            }
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The safe call skips finishing when the fragment no longer has an activity.
        if(finishOnDismiss){
            activity?.finish()
        }
    }

}
