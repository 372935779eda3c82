/*
 * Builds the quit-confirmation dialog, whose top section shows either one house ad for another app
 * or a bundled promo image. onCreate reads the publisher choice and the image-only flag from the
 * fragment arguments, and it runs before onCreateDialog, so both are set when the dialog is built.
 * onCreateDialog fetches the app list for that choice and then picks bindAd or showImageAd, which
 * both fill the same inflated binding and attach click listeners that receive this fragment.
 * logHouseAdClick records a click with HouseAdTracker and also as a Firebase Analytics event.
 */
package incom.sytatra.firebase.quit_app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.squareup.picasso.Picasso;

import adclicks.CardClickListener;
import adclicks.InstallClickListener;

import confirm.QuitConfirmListener;

import databinding.QuitDialogBinding;

import dismiss.QuitCancelListener;

import houseads.AppInfo;
import houseads.HouseAdTracker;
import houseads.HouseAdsRepository;

import in.vineetsirohi.htmlreader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.random.Random;

import logging.Logger;

import promo.ImageOnlyClickListener;

public final class QuitDialogWithHouseAds extends DialogFragment {

    public static final int ZERO_VALUE = 0;

    public boolean imageOnly;

    /**
     * Defaults to the primary publisher when the fragment has no arguments. The values 1, 2 and 3
     * select the primary publisher, the secondary publisher or both, and any other value gives an
     * empty app list.
     */
    public int publisherId = ZERO_VALUE + 1;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        Context context = requireContext();
        HouseAdsRepository repository = HouseAdsRepository.INSTANCE;
        final List<AppInfo> appInfos;
        if (publisherId == ZERO_VALUE + 2) {
            appInfos = repository.showAll(HouseAdsRepository.PUBLISHER_SECONDARY,
                    context);
        } else if (publisherId == ZERO_VALUE + 1) {
            appInfos = repository.showAll(HouseAdsRepository.PUBLISHER_PRIMARY,
                    context);
        } else if (publisherId == ZERO_VALUE + 3) {
            // Both publishers' apps, without duplicates, in random order
            List<AppInfo> primaryApps = repository.showAll(HouseAdsRepository.PUBLISHER_PRIMARY, context);
            List<AppInfo> secondaryApps = repository.showAll(HouseAdsRepository.PUBLISHER_SECONDARY, context);
            // The LinkedHashSet drops an app that both publishers list, going by AppInfo's
            // equality, and keeps its first occurrence. Because bindAd shows only the first entry,
            // the shuffle decides which app appears.
            Set<AppInfo> allApps = new LinkedHashSet<>(primaryApps);
            allApps.addAll(secondaryApps);
            List<AppInfo> allAppsList = new ArrayList<>(allApps);
            Collections.shuffle(allAppsList);
            appInfos = allAppsList;
            Logger.log(context, "HouseAds all apps: " + appInfos);
        } else {
            appInfos = Collections.emptyList();
        }

        for (AppInfo appInfo : appInfos) {
            Logger.log(requireContext(), "QuitDialogWithHouseAds: appInfo: " + appInfo);
        }


        QuitDialogBinding binding = QuitDialogBinding.inflate(getLayoutInflater());

        // With apps, image-only mode still shows the first app one time in five. Without apps,
        // image-only mode falls back to the image; otherwise the whole ad container is hidden and
        // the dialog shows only its text and buttons.
        if (!appInfos.isEmpty()) {
            if (imageOnly) {

                // Shows the promo image four times out of five
                if (Random.Default.nextInt(ZERO_VALUE + 5) != ZERO_VALUE) {
                    showImageAd(binding);
                } else {
                    bindAd(appInfos, binding);
                }
            } else {
                bindAd(appInfos, binding);
            }
        } else {
            if (!imageOnly) {
                binding.houseAdContainer.setVisibility(View.GONE);
            } else {
                showImageAd(binding);
            }
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.yes,
                        new QuitConfirmListener(this))
                .setNegativeButton(R.string.no, new QuitCancelListener(this))
                .create();
    }

    /**
     * Both the tracker and the analytics event are keyed on the package name. requireContext
     * throws if the fragment is no longer attached when this is called.
     */
    public final void logHouseAdClick(AppInfo appInfo) {
        HouseAdTracker.trackClick(requireContext(), appInfo.packageName);
        FirebaseAnalytics firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        Bundle bundle = new Bundle();
        bundle.putString("housead", appInfo.packageName);
        firebaseAnalytics.logEvent("quit_dialog", bundle);
    }

    /**
     * The promo reuses the icon ImageView. The title, description and install button are hidden,
     * so the click view's listener is the only ad action left. The image request is enqueued and
     * finishes asynchronously.
     */
    public final void showImageAd(QuitDialogBinding binding) {
        // Loads the bundled promo image with Coil
        ImageView imageView = binding.imageView;
        Context context = imageView.getContext();
        ImageLoader imageLoader = Coil.imageLoader(context);
        ImageRequest request = new ImageRequest.Builder(imageView.getContext())
                .data(R.drawable.gamezop_1920_1080)
                .target(new ImageViewTarget(imageView))
                .build();
        imageLoader.enqueue(request);
        binding.clickView.setOnClickListener(new ImageOnlyClickListener(this));
        binding.titleTxt.setVisibility(View.GONE);
        binding.descriptionTxt.setVisibility(View.GONE);
        binding.installBtn.setVisibility(View.GONE);
    }

    /**
     * Only the first app in the list is shown. The empty check guards get(0), and onCreateDialog
     * calls this only with a non-empty list. Picasso loads the icon URL asynchronously with no
     * callback.
     */
    public final void bindAd(@NonNull List<AppInfo> appInfos, @NonNull QuitDialogBinding binding) {
        if (appInfos.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        AppInfo appInfo = appInfos.get(0);
        binding.titleTxt.setText(appInfo.title);
        binding.descriptionTxt.setText(appInfo.description);

        Picasso.get()
                .load(appInfo.iconUrl)
                .into(binding.imageView, null);
        binding.installBtn.setOnClickListener(new InstallClickListener(this, appInfo));
        binding.clickView.setOnClickListener(new CardClickListener(this, appInfo));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which gives the dialog no apps. This
            // differs from the default of 1 that applies when there are no arguments at all.
            publisherId = getArguments().getInt("publisherId");
            imageOnly = getArguments().getBoolean("sldshwgmzp");
            Logger.log(requireContext(), "QuitDialogWithHouseAds publisher id " + publisherId);
        }
    }

}
