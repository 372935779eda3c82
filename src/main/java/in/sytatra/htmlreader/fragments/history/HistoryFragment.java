/*
 * Shows the browsing history as a list next to a house-ad slot. The layout is bound through a view
 * binding delegate. When the view is created, a HistoryAdapter is attached to the RecyclerView and
 * fed by the activity-scoped HistoryViewModel's historyItems through RecordCallback, with changes
 * diffed by HistoryDiffCallback. Each row's click view and delete button get listeners built
 * around its view holder. Row text comes from the item's title or from the last path segment of
 * its URL.
 */
package in.sytatra.htmlreader.fragments.history;

import ads.HouseAds;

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

import databinding.FragmentHistoryBinding;
import databinding.ListItemBinding;

import app.history.HistoryItem;
import app.history.HistoryViewModel;

import recent.HistoryActions;
import recent.HistoryAdapterHolder;
import historylist.HistoryDiffCallback;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

import app.listeners.NavigationClickListener;
import app.listeners.OptionClickListener;

import app.core2.RecordCallback;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import htmlreader.source.HtmlViewModel;

public final class HistoryFragment extends Fragment {

    /**
     * Property references used by the binding delegate; the static block fills slot 0.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;
    public final FragmentViewBindingDelegate binding;
    /**
     * Both view models come from the hosting activity's ViewModelStore, so another fragment of the
     * same activity that asks for the same class gets the same instance.
     */
    public final Lazy historyViewModel;
    public final Lazy htmlViewModel;

    public HistoryFragment() {
        super(R.layout.fragment_history);
        // The delegate is given HistoryFragmentBinder, which turns the fragment's root view into a
        // FragmentHistoryBinding.
        binding = new FragmentViewBindingDelegate(this, HistoryFragmentBinder.INSTANCE);
        // Both view models are created lazily through ViewModelLazy. Nothing is built until a delegate's
        // getValue runs.
        htmlViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HtmlViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory());
        historyViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HistoryViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory());
    }

    /**
     * Needs the fragment's view to exist, because getViewLifecycleOwner is only valid then.
     * Observing with that owner ties list updates to the view's lifecycle rather than the
     * fragment's, so a destroyed view stops receiving them.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        HistoryActions actions = new HistoryActionsHandler(this);
        HistoryFragment.HistoryAdapter adapter = new HistoryFragment.HistoryAdapter(actions);
        RecyclerView recyclerView = this.getBinding().recyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
        ((HistoryViewModel)this.historyViewModel.getValue()).historyItems.observe(this.getViewLifecycleOwner(), new RecordCallback(adapter));
        // The ad slot is shown if either HouseAds check passes. Both checks cast the host to
        // MainActivity2, so any other host activity throws ClassCastException.
        boolean showHouseAd = HouseAds.shouldShowHouseAd((MainActivity2)this.requireActivity()) || HouseAds.canShowHouseAd((MainActivity2)this.requireActivity());
        View houseAdLayout = this.getBinding().houseAdViewGroup.houseAdLayout;
        int visibility;
        if (showHouseAd) {
            // A GONE layout takes up no space.
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        houseAdLayout.setVisibility(visibility);
        // showHouseAd is called whatever visibility was chosen above, and is passed the ad view
        // and its click target.
        HouseAds.showHouseAd((MainActivity2)this.requireActivity(), this.getBinding().houseAdViewGroup.houseAdView, this.getBinding().houseAdViewGroup.clickView);
    }

    public final FragmentHistoryBinding getBinding() {
        // Reads slot 0 of DELEGATED_PROPERTIES, the binding property set in the static block.
        return (FragmentHistoryBinding)this.binding.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryFragment.class), "binding", "getBinding()Lin/sytatra/htmlreader/databinding/FragmentHistoryBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public static final class HistoryAdapter extends ListAdapter {

        public final HistoryActions actions;

        /**
         * Inflates list_item_history without attaching it to the parent, then looks up the four
         * required child views in order. missingId always holds the ID currently being looked up,
         * so the NullPointerException names the first absent view. For example, a layout without
         * deleteButton reports deleteButton's resource name.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history, parent, false);
            int missingId = R.id.clickView;
            View clickView = view.findViewById(R.id.clickView);
            if (clickView != null) {
                missingId = R.id.deleteButton;
                Button deleteButton = (Button)view.findViewById(R.id.deleteButton);
                if (deleteButton != null) {
                    missingId = R.id.summary;
                    TextView summary = (TextView)view.findViewById(R.id.summary);
                    if (summary != null) {
                        missingId = R.id.text;
                        TextView text = (TextView)view.findViewById(R.id.text);
                        if (text != null) {
                            ListItemBinding binding = new ListItemBinding((ConstraintLayout)view, clickView, deleteButton, summary, text, (ConstraintLayout)view, 1);
                            // Each holder gets its own HistoryAdapterHolder wrapping this adapter,
                            // and its click listeners reach that holder through the view holder.
                            return new HistoryViewHolder(binding, new HistoryAdapterHolder(this));
                        }
                    }
                }
            }

            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            HistoryFragment.HistoryViewHolder holder = (HistoryFragment.HistoryViewHolder)viewHolder;
            // getItem reads the adapter's current list, so position must lie within it.
            HistoryItem item = (HistoryItem) getItem(position);
            String lastPathSegment = Uri.parse(item.url).getLastPathSegment();
            if (lastPathSegment == null) {
                lastPathSegment = "";
            }

            // The external MHT placeholder file name is not shown to the user
            String summary;
            if (Intrinsics.areEqual("external_mht.mht", lastPathSegment)) {
                summary = "";
            } else {
                summary = lastPathSegment;
            }

            TextView textView = holder.binding.text;
            CharSequence text;
            if (item.title.length() > 0) {
                text = item.title;
            } else {
                text = summary;
            }

            textView.setText(text);
            holder.binding.summary.setText(summary);
        }

        public HistoryAdapter(HistoryActions actions) {
            super(new HistoryDiffCallback());
            this.actions = actions;
        }
    }

    /**
     * Holds the row binding. The constructor installs both click listeners once, so a recycled
     * holder keeps them when it is bound to another item.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public static final int viewType = 0;
        public final ListItemBinding binding;
        public final HistoryAdapterHolder adapterHolder;

        public HistoryViewHolder(ListItemBinding binding, HistoryAdapterHolder adapterHolder) {
            super(binding.root);
            this.binding = binding;
            this.adapterHolder = adapterHolder;
            binding.clickView.setOnClickListener(new OptionClickListener(this));
            binding.deleteButton.setOnClickListener(new NavigationClickListener(this));
        }
    }

    /** The fragment's row actions: the listeners open or delete a row through it. */
    public static final class HistoryActionsHandler implements HistoryActions {
        public final HistoryFragment fragment;

        public HistoryActionsHandler(HistoryFragment fragment) {
            this.fragment = fragment;
        }
    }
}
