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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentHistoryBinding;
import databinding.ListItemBinding;

import app.history.HistoryItem;
import app.history.HistoryViewModel;

import historylist.HistoryActions;
import historylist.HistoryAdapterHolder;
import historylist.HistoryDiffCallback;

import app.decor.c0_2;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.sytatra.htmlreader.MainActivity2;
import in.vineetsirohi.htmlreader.R;

import l1.i0_2;

import app.listeners.NavigationClickListener;
import app.listeners.OptionClickListener;

import app.core2.r0_2;

import producers.ViewModelFactoryProducer;

import u9.n_2;
import u9.p_2;

import ui.ViewModelFactoryLambda;
import ui.ViewModelStoreLambda;

import viewbinding.ViewBindingExtensions;

import htmlreader.source.HtmlViewModel;

import y0.s_2;
import y0.t1_2;

import app.dispatch.g_2;

public final class HistoryFragment extends s_2 {

    public static final g_2[] $$delegatedProperties;
    public final FragmentViewBindingDelegate binding$delegate;
    public final i9.b_2 historyViewModel$delegate;
    public final i9.b_2 htmlViewModel$delegate;

    public HistoryFragment() {
        super();
        q0 = R.layout.fragment_history;
        binding$delegate = ViewBindingExtensions.viewBinding(this, HistoryFragmentBinder.INSTANCE);
        // Both view models are created lazily through c0_2.b. Nothing is built until a delegate's
        // getValue runs.
        htmlViewModel$delegate = c0_2.b(this, p_2.a(HtmlViewModel.class), new t1_2(this, 6), new ViewModelFactoryLambda(this, 4));
        historyViewModel$delegate = c0_2.b(this, p_2.a(HistoryViewModel.class), new ViewModelStoreLambda(this, 4), new ViewModelFactoryProducer(this, 3));
    }

    public void g0(View view, Bundle savedInstanceState) {
        u9.j_2.e(view, "view");
        HistoryActions actions = new HistoryActions() {};
        HistoryFragment.HistoryAdapter adapter = new HistoryFragment.HistoryAdapter(actions);
        RecyclerView recyclerView = this.getBinding().recyclerview;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.j()));
        recyclerView.setAdapter(adapter);
        ((HistoryViewModel)this.historyViewModel$delegate.getValue()).historyItems.d(this.I(), new r0_2(adapter));
        // The ad layout is shown if either check passes. It is hidden only when both return false.
        boolean showHouseAd = HouseAds.shouldShowHouseAd((MainActivity2)this.q0()) || HouseAds.canShowHouseAd((MainActivity2)this.q0());
        View houseAdLayout = this.getBinding().houseAdViewGroup.houseAdLayout;
        int visibility;
        if (showHouseAd) {
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden layout takes up no space.
            visibility = 0;
        } else {
            visibility = 8;
        }

        houseAdLayout.setVisibility(visibility);
        // This runs whatever the visibility is, so the ad views are filled even when their layout
        // is gone.
        HouseAds.showHouseAd((MainActivity2)this.q0(), this.getBinding().houseAdViewGroup.houseAdView, this.getBinding().houseAdViewGroup.clickView);
    }

    public final FragmentHistoryBinding getBinding() {
        // Reads slot 0 of $$delegatedProperties, the binding property set in the static block.
        return (FragmentHistoryBinding)this.binding$delegate.getValue(this, $$delegatedProperties[0]);
    }

    static {
        // The array has room for three entries, but only index 0 is filled. The other two stay
        // null.
        g_2[] properties = new g_2[3];
        n_2 bindingProperty = new n_2(p_2.a(HistoryFragment.class), "binding", "getBinding()Lin/sytatra/htmlreader/databinding/FragmentHistoryBinding;");
        p_2.a.getClass();
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }

    public static final class HistoryAdapter extends i0_2 {

        public final HistoryActions listener;

        public RecyclerView.ViewHolder f(ViewGroup parent, int viewType) {
            u9.j_2.e(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history, parent, false);
            // missingId always holds the view being looked up next. When a lookup fails, the
            // exception names the first missing view. If all four views exist, the method returns
            // before reaching the throw.
            int missingId = R.id.clickView;
            View clickView = h.g_2.c(view, R.id.clickView);
            if (clickView != null) {
                missingId = R.id.deleteButton;
                Button deleteButton = (Button)h.g_2.c(view, R.id.deleteButton);
                if (deleteButton != null) {
                    missingId = R.id.summary;
                    TextView summary = (TextView)h.g_2.c(view, R.id.summary);
                    if (summary != null) {
                        missingId = R.id.text;
                        TextView text = (TextView)h.g_2.c(view, R.id.text);
                        if (text != null) {
                            ListItemBinding binding = new ListItemBinding((ConstraintLayout)view, clickView, deleteButton, summary, text, (ConstraintLayout)view, 1);
                            HistoryViewHolder holder = new HistoryViewHolder(binding, new HistoryAdapterHolder(this));
                            return holder;
                        }
                    }
                }
            }

            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public void e(RecyclerView.ViewHolder viewHolder, int position) {
            u9.j_2.e(viewHolder, "holder");
            HistoryFragment.HistoryViewHolder holder = (HistoryFragment.HistoryViewHolder)viewHolder;
            // The item is taken from the adapter's current list by position, so position must be
            // within that list.
            HistoryItem item = (HistoryItem) d.f.get(position);
            String lastPathSegment = Uri.parse(item.url).getLastPathSegment();
            if (lastPathSegment == null) {
                lastPathSegment = "";
            }

            // The external MHT placeholder file name is not shown to the user
            String summary;
            if (u9.j_2.a("external_mht.mht", lastPathSegment)) {
                summary = "";
            } else {
                summary = lastPathSegment;
            }

            TextView textView = holder.binding.text;
            CharSequence text;
            // An empty title falls back to the summary. If both are empty, the row shows no main
            // text.
            if (item.title.length() > 0) {
                text = item.title;
            } else {
                text = summary;
            }

            textView.setText(text);
            holder.binding.summary.setText(summary);
        }

        public HistoryAdapter(HistoryActions listener) {
            super(new HistoryDiffCallback());
            this.listener = listener;
        }
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {

        public static final int viewType = 0;
        public final ListItemBinding binding;
        public final HistoryAdapterHolder listener;

        public HistoryViewHolder(ListItemBinding binding, HistoryAdapterHolder listener) {
            super(binding.root);
            this.binding = binding;
            this.listener = listener;
            // Listeners are attached once, when the holder is created, not on each bind.
            binding.clickView.setOnClickListener(new OptionClickListener(this));
            binding.deleteButton.setOnClickListener(new NavigationClickListener(this));
        }
    }
}
