/*
 * Shows the favourite items held by the activity-scoped history view model in a RecyclerView, and
 * decides whether the house-ad area is shown. When the view is created, a list adapter is attached
 * and the view model's favourites LiveData is observed for the view's lifetime through a callback
 * that receives the adapter. The ad area is then made visible or gone. Each row is bound into a
 * holder whose click and delete views get listeners built around that holder, and row actions
 * reach the fragment through a handler that keeps a reference to it.
 */
package in.sytatra.htmlreader.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ads.HouseAds;

import kotlin.Lazy;

import databinding.FragmentFavouritesBinding;
import databinding.ListItemBinding;

import app.history.FavouriteItem;
import app.history.HistoryViewModel;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.listeners.DialogClickListener;
import app.listeners.MultiActionClickListener;

import app.transport.CallbackHandler;

import kotlin.reflect.KProperty;

import reader.FavouritesActions;
import reader.FavouritesAdapterHolder;
import ui.FavouritesDiffCallback;

import htmlreader.source.HtmlViewModel;

public final class FavouritesFragment extends Fragment {
    /**
     * Property references passed to the binding delegate; index 0 holds the binding property.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;
    public final FragmentViewBindingDelegate binding;
    /**
     * Both view models are resolved lazily on the first getValue and live in the activity's store,
     * so any fragment of the same activity that reads these classes from that store gets the same
     * instances.
     */
    public final Lazy htmlViewModel;
    public final Lazy historyViewModel;

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(FavouritesFragment.class), "binding",
                "getBinding()Lin/sytatra/htmlreader/databinding/FragmentFavouritesBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public FavouritesFragment() {
        // Passing the layout id makes the Fragment base class inflate fragment_favourites, so no
        // onCreateView override is needed.
        super(R.layout.fragment_favourites);
        binding = new FragmentViewBindingDelegate(this, FavouritesBindingFactory.INSTANCE);
        // The store and factory producers run only on first access and call requireActivity(),
        // which throws if the fragment is not attached, so the view model must not be read before
        // attach.
        htmlViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HtmlViewModel.class),
                () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory());
        // Store and factory come from the activity producers, while sharedViewModel uses
        // the same activity store.
        historyViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(HistoryViewModel.class), () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The row listeners reach this fragment through the actions handler.
        FavouritesAdapter adapter = new FavouritesAdapter(new FavouriteActionsHandler(this));
        RecyclerView recyclerView = getBinding().recyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the favourites LiveData is observed below; that
        // observation uses the view lifecycle owner, so it ends when this view is destroyed and a
        // recreated view registers a new one.
        recyclerView.setAdapter(adapter);

        ((HistoryViewModel) historyViewModel.getValue()).favouriteItems.observe(getViewLifecycleOwner(),
                new CallbackHandler(adapter));

        // The ad area shows if either check passes: shouldShowHouseAd false with canShowHouseAd
        // true still gives VISIBLE, and GONE removes the area from layout instead of leaving blank
        // space.
        boolean showAds = HouseAds.shouldShowHouseAd((MainActivity2) requireActivity())
                || HouseAds.canShowHouseAd((MainActivity2) requireActivity());

        getBinding().houseAdViewGroup.houseAdLayout.setVisibility(showAds ? View.VISIBLE : View.GONE);

        // Called whatever showAds is; the visibility set above decides whether the result can be
        // seen.
        HouseAds.showHouseAd(
                (MainActivity2) requireActivity(),
                getBinding().houseAdViewGroup.houseAdView,
                getBinding().houseAdViewGroup.clickView);
    }

    public final FragmentFavouritesBinding getBinding() {
        // Reads the binding through the delegate, passing the binding property reference at index
        // 0.
        return (FragmentFavouritesBinding) binding.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    /**
     * The ListAdapter diffs submitted lists with FavouritesDiffCallback; the actions object is
     * kept for the row handlers.
     */
    public static final class FavouritesAdapter extends ListAdapter {
        public final FavouritesActions actions;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FavouriteViewHolder holder = (FavouriteViewHolder) viewHolder;
            FavouriteItem favourite = (FavouriteItem) getItem(position);
            holder.binding.text.setText(favourite.title);
            String lastPathSegment = Uri.parse(favourite.url).getLastPathSegment();
            holder.binding.summary.setText("external_mht.mht".equals(lastPathSegment) ? "" : lastPathSegment);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_favourite, parent, false);
            // Tracks which view is missing when binding fails
            int missingId = R.id.clickView;
            // Each step sets missingId to the next view before looking it up, so on failure it
            // names exactly the lookup that returned null: if clickView and deleteButton are found
            // but summary is not, missingId is summary.
            View clickView = view.findViewById(R.id.clickView);
            if (clickView != null) {
                missingId = R.id.deleteButton;
                Button deleteButton = (Button) view.findViewById(R.id.deleteButton);
                if (deleteButton != null) {
                    missingId = R.id.summary;
                    TextView summary = (TextView) view.findViewById(R.id.summary);
                    if (summary != null) {
                        missingId = R.id.text;
                        TextView text = (TextView) view.findViewById(R.id.text);
                        if (text != null) {
                            // The inflated root is cast to ConstraintLayout and passed twice, as
                            // the binding's root and as one of its fields.
                            ConstraintLayout root = (ConstraintLayout) view;
                            ListItemBinding binding = new ListItemBinding(root, clickView,
                                    deleteButton, summary, text, root, 0);
                            // Each holder gets a FavouritesAdapterHolder that wraps this adapter.
                            return new FavouriteViewHolder(binding, new FavouritesAdapterHolder(this));
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public FavouritesAdapter(FavouritesActions actions) {
            super(new FavouritesDiffCallback());
            this.actions = actions;
        }
    }

    public static final class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_VIEW_TYPE;
        public final ListItemBinding binding;
        public final FavouritesAdapterHolder adapterHolder;

        static {
            ITEM_VIEW_TYPE = 0;
        }

        public FavouriteViewHolder(ListItemBinding binding, FavouritesAdapterHolder adapterHolder) {
            // The binding's root becomes the holder's item view.
            super(binding.root);
            this.binding = binding;
            this.adapterHolder = adapterHolder;
            // The listeners are created once per inflated row and given the holder rather than an
            // item, so they are not set again on each bind.
            binding.clickView.setOnClickListener(new MultiActionClickListener(this));
            binding.deleteButton.setOnClickListener(new DialogClickListener(this));
        }
    }

    /** The fragment's row actions: the listeners open or delete a row through it. */
    public static final class FavouriteActionsHandler implements FavouritesActions {
        public final FavouritesFragment fragment;

        public FavouriteActionsHandler(FavouritesFragment fragment) {
            this.fragment = fragment;
        }
    }
}
