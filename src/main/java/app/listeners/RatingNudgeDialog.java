/*
 * A dialog fragment that takes its layout from its constructor. Once that view exists, it binds
 * the layout and gives each of the six buttons a listener: the first two are built on the binding
 * and the other four on this fragment.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import databinding.DialogRatingNudgeBinding;

import in.vineetsirohi.htmlreader.R;

/**
 * Asks whether the user likes the app, then offers rating (yes) or feedback (no); each "later"
 * counts a dismissal.
 */
public class RatingNudgeDialog extends DialogFragment {

    public RatingNudgeDialog() {
        super(R.layout.dialog_rating_nudge);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding the view that is already inflated, rather than inflating it again, puts the
        // listeners on the views that are actually shown.
        DialogRatingNudgeBinding binding = DialogRatingNudgeBinding.bind(view);
        binding.yesButton.setOnClickListener(new PromoClickListener(binding));
        binding.noButton.setOnClickListener(new DialogClickListener(binding));
        binding.rateButton.setOnClickListener(new OptionClickListener(this));
        binding.ratingLaterButton.setOnClickListener(new NavigationClickListener(this));
        binding.feedbackButton.setOnClickListener(new MultiActionClickListener(this));
        binding.feedbackLaterButton.setOnClickListener(new DialogClickListener(this));
    }
}
