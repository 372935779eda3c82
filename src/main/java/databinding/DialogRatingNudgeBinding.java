/*
 * Looks up the three layouts and six buttons of an already inflated view once, in bind, so the
 * dialog's listeners can reach them as fields. Nothing is inflated here, so the view passed to
 * bind must come from this layout.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import in.vineetsirohi.htmlreader.R;

/**
 * Binding of layout dialog_rating_nudge: the prompt and the rating and feedback layouts that
 * replace it.
 */
public final class DialogRatingNudgeBinding implements ViewBinding {

    private final View rootView;
    public final View promptLayout;
    public final View ratingLayout;
    public final View feedbackLayout;
    public final View yesButton;
    public final View noButton;
    public final View rateButton;
    public final View ratingLaterButton;
    public final View feedbackButton;
    public final View feedbackLaterButton;

    private DialogRatingNudgeBinding(View rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the view doesn't contain, and the field then stays
        // null.
        promptLayout = rootView.findViewById(R.id.promptLayout);
        ratingLayout = rootView.findViewById(R.id.ratingLayout);
        feedbackLayout = rootView.findViewById(R.id.feedbackLayout);
        yesButton = rootView.findViewById(R.id.yesButton);
        noButton = rootView.findViewById(R.id.noButton);
        rateButton = rootView.findViewById(R.id.rateButton);
        ratingLaterButton = rootView.findViewById(R.id.ratingLaterButton);
        feedbackButton = rootView.findViewById(R.id.feedbackButton);
        feedbackLaterButton = rootView.findViewById(R.id.feedbackLaterButton);
    }

    /**
     * Each call builds a new binding and repeats all nine lookups.
     */
    public static DialogRatingNudgeBinding bind(View rootView) {
        return new DialogRatingNudgeBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
