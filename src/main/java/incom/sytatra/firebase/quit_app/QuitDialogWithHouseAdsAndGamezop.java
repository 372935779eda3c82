/*
 * Builds a quit-confirmation dialog that may also carry one promotion: a house ad for another app,
 * a Gamezop image or a Qureka image. Arguments read in onCreate set the publisher choice and the
 * two promo flags before onCreateDialog runs. onCreateDialog fetches house ads for the chosen
 * publisher and builds the list of allowed promo types. It then picks one type at random, fills a
 * single inflated layout for it, and wraps that layout in a dialog with Yes and No buttons.
 * onHouseAdClicked opens the advertised app by package name and logs the click to Firebase
 * Analytics.
 */
package incom.sytatra.firebase.quit_app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import logging.LogUtils;
import kotlin.collections.CollectionsKt;

import app.listeners.DialogClickListener;
import app.listeners.PromoClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import handlers.HouseAdClickListener;
import handlers.InstallClickListener;

import model.AdType;

import androidx.viewbinding.ViewBindings;

import in.vineetsirohi.htmlreader.R;

import collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.squareup.picasso.Picasso;

import core.FeedbackLauncher;
import common.HouseAd;
import common.HouseAdsRepository;

import coil.Coil;
import coil.ImageLoader;

import confirm.YesClickListener;

import kotlin.random.Random;

import androidx.fragment.app.DialogFragment;

import coil.request.ImageRequest;

/**
 * A simple [Fragment] subclass.
 */
public  final class QuitDialogWithHouseAdsAndGamezop extends DialogFragment {

    /**
     * Read from arguments; when true, GAMEZOP becomes one of the candidate promo types.
     */
    public boolean showGamezop;
    /**
     * Read from arguments; when true, QUREKA becomes one of the candidate promo types.
     */
    public boolean showQureka;

    /**
     * Chooses the house-ad source: 1 is the first publisher, 2 the second, 3 both merged, and any
     * other value gives none. It stays 1 when the fragment has no arguments.
     */
    public int publisherId= 1;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = this.requireContext();
        HouseAdsRepository repository = HouseAdsRepository.INSTANCE;
        List houseAds;
        if (publisherId == 2) {
            houseAds = repository.fetch(HouseAdsRepository.SECOND_PUBLISHER, context);
        } else if (publisherId == 1) {
            houseAds = repository.fetch(HouseAdsRepository.FIRST_PUBLISHER, context);
        } else if (publisherId == 3) {
            // Both publishers' ads together, without duplicates, in random order.
            List firstAds = repository.fetch(HouseAdsRepository.FIRST_PUBLISHER, context);
            List secondAds = repository.fetch(HouseAdsRepository.SECOND_PUBLISHER, context);
            // Set membership drops ads that are equal under HouseAd's equality. For example, first
            // [A, B] and second [B, C] merge to three ads, and the mutable copy is then shuffled.
            Set merged = CollectionsUtil.toMutableSet(firstAds);
            CollectionsKt.addAll(merged, secondAds);
            List mergedList = CollectionsUtil.toList(merged);
            houseAds = CollectionsUtil.toMutableList(mergedList);
            Collections.shuffle(houseAds);
            LogUtils.log(context, "HouseAds all apps: " + houseAds);
        } else {
            // An empty list turns off house ads below.
            houseAds = Collections.EMPTY_LIST;
        }

        boolean showHouseAds = !houseAds.isEmpty();
        ArrayList adTypes = new ArrayList();
        if(showGamezop){
            adTypes.add(AdType.GAMEZOP);
        }


        if(showQureka){
            adTypes.add(AdType.QUREKA);
        }

        if (showHouseAds) {
            if (!adTypes.isEmpty()) {
                // Example: with both flags on and house ads present, nine draws in ten leave
                // [GAMEZOP, QUREKA, HOUSE_AD], each picked with chance 1/3. A house ad therefore
                // appears about 0.9 × 1/3 + 0.1 = 40% of the time.
                int randomInt = Random.Default.nextInt(10);

                // One time in ten the house ad is the only choice.
                if (randomInt == 0) {
                    adTypes.clear();
                }
            }

            adTypes.add(AdType.HOUSE_AD);
        }

        View view = this.getLayoutInflater().inflate(R.layout.dialog_quit_house_ads, (ViewGroup)null, false);
        // missingId always holds the ID being looked up. When a lookup returns null, the nested
        // ifs fall through to the throw at the end with that ID in the message.
        int missingId = R.id.adAttribution;
        TextView adAttribution = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (adAttribution != null) {
            missingId = R.id.clickView;
            View clickView = ViewBindings.findChildViewById(view, missingId);
            if (clickView != null) {
                missingId = R.id.descriptionTxt;
                TextView descriptionTxt = (TextView)ViewBindings.findChildViewById(view, missingId);
                if (descriptionTxt != null) {
                    missingId = R.id.houseAdContainer;
                    ConstraintLayout houseAdContainer = (ConstraintLayout)ViewBindings.findChildViewById(view, missingId);
                    if (houseAdContainer != null) {
                        missingId = R.id.imageView;
                        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, missingId);
                        if (imageView != null) {
                            missingId = R.id.installBtn;
                            MaterialButton installBtn = (MaterialButton)ViewBindings.findChildViewById(view, missingId);
                            if (installBtn != null) {
                                missingId = R.id.quitTxt;
                                TextView quitTxt = (TextView)ViewBindings.findChildViewById(view, missingId);
                                if (quitTxt != null) {
                                    missingId = R.id.titleTxt;
                                    TextView titleTxt = (TextView)ViewBindings.findChildViewById(view, missingId);
                                    if (titleTxt != null) {
                                        ConstraintLayout root = (ConstraintLayout)view;
                                        // With no candidate types, no branch runs and the layout
                                        // is shown as inflated.
                                        if (!adTypes.isEmpty()) {

                                            Collections.shuffle(adTypes);

                                            // The cases match on ordinal(), so they depend on the
                                            // declaration order of AdType; reordering its
                                            // constants changes which branch each type takes.
                                            switch(((AdType)CollectionsUtil.random(adTypes)).ordinal()) {
                                                case 0:
                                                    houseAdContainer.setVisibility(View.VISIBLE);
                                                    // houseAds is non-empty whenever HOUSE_AD is among
                                                    // the candidates, because it is only added when
                                                    // showHouseAds is true.
                                                    HouseAd houseAd = (HouseAd)CollectionsUtil.random(houseAds);
                                                    titleTxt.setText((CharSequence)houseAd.title);
                                                    descriptionTxt.setText((CharSequence)houseAd.description);
                                                    Picasso.get().load(houseAd.imageUrl).into((ImageView)imageView, null);
                                                    installBtn.setOnClickListener(new InstallClickListener(this, houseAd));
                                                    clickView.setOnClickListener(new HouseAdClickListener(this, houseAd));
                                                    break;
                                                case 1: {
                                                    Context imageContext = imageView.getContext();
                                                    // Coil loads the drawable into imageView
                                                    // asynchronously. The text views and install button
                                                    // are hidden so that only the image and the click
                                                    // area remain.
                                                    ImageLoader imageLoader = Coil.imageLoader(imageContext);
                                                    Integer gamezopImage = R.drawable.gamezop_1920_1080;
                                                    Context requestContext = imageView.getContext();
                                                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(requestContext);
                                                    requestBuilder.data(gamezopImage);
                                                    requestBuilder.target(imageView);
                                                    ImageRequest request = requestBuilder.build();
                                                    imageLoader.enqueue(request);

                                                    clickView.setOnClickListener(new DialogClickListener(this));
                                                    titleTxt.setVisibility(View.GONE);
                                                    descriptionTxt.setVisibility(View.GONE);
                                                    installBtn.setVisibility(View.GONE);

                                                    break;
                                                }

                                                case 2: {

                                                    List drawables = CollectionsKt.listOf(new Integer[]{R.drawable.qureka_rect_1,R.drawable.qureka_rect_2,R.drawable.qureka_rect_3});

                                                    // nextInt(3) returns 0, 1 or 2, so each of the three
                                                    // images is equally likely.
                                                    int drawableRes = ((Number)drawables.get(Random.Default.nextInt(drawables.size()))).intValue();

                                                    Context imageContext = imageView.getContext();
                                                    ImageLoader imageLoader = Coil.imageLoader(imageContext);
                                                    Integer qurekaImage = Integer.valueOf(drawableRes);
                                                    Context requestContext = imageView.getContext();
                                                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(requestContext);
                                                    requestBuilder.data(qurekaImage);
                                                    requestBuilder.target(imageView);
                                                    ImageRequest request = requestBuilder.build();
                                                    imageLoader.enqueue(request);

                                                    clickView.setOnClickListener(new PromoClickListener(this));
                                                    titleTxt.setVisibility(View.GONE);
                                                    descriptionTxt.setVisibility(View.GONE);
                                                    installBtn.setVisibility(View.GONE);
                                                    break;
                                                }
                                            }

                                        }
                                        // requireContext throws if the fragment is no longer
                                        // attached.
                                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.requireContext());
                                        builder.setView((View)root);
                                        builder.setPositiveButton(R.string.yes, new YesClickListener(this));
                                        // Fully qualified because
                                        // app.listeners.DialogClickListener, imported above, is a
                                        // different class used for the Gamezop click.
                                        builder.setNegativeButton(R.string.no, new app.startup.DialogClickListener(this));
                                        Dialog dialog = builder.create();

                                        return dialog;
                                    }
                                    // Reached only when the titleTxt lookup returned null.
                                    missingId = R.id.titleTxt;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message carries the full resource name, ending for example in :id/installBtn, for
        // the first view the layout lacks.
        String resourceName = view.getResources().getResourceName(missingId);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    /**
     * Opens the advertised app by its package name, then logs a quit_dialog event whose housead
     * parameter is that same package name.
     */
    public final void onHouseAdClicked(HouseAd houseAd) {
        FeedbackLauncher.openApp(this.requireContext(), houseAd.packageName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.requireContext());
        Bundle bundle = new Bundle();
        String value = houseAd.packageName;
        bundle.putString("housead", value);
        analytics.logEvent("quit_dialog", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Bundle.getInt and getBoolean return 0 and false for missing keys. Arguments without
            // publisherId therefore set it to 0 and no house ads are fetched, while a fragment
            // with no arguments keeps the field defaults.
            publisherId = args.getInt("publisherId");
            showGamezop = args.getBoolean("sldshwgmzp");
            showQureka = args.getBoolean("show_qureka");
            LogUtils.log(this.requireContext(), "QuitDialogWithHouseAds publisher id " + publisherId);
        }

    }

}
