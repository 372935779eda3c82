/*
 * Shows a fixed, ordered list of six help images in a vertical RecyclerView. When the view is
 * created, the binding delegate supplies the recycler view, a ListAdapter is attached, and the
 * list of image-resource items is submitted once. Each row is bound by loading its drawable with
 * Picasso, and items compare by their resource id alone.
 */
package in.sytatra.htmlreader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import databinding.FragmentHelpBinding;

import androidx.fragment.app.Fragment;

import in.sytatra.core_module.viewbinding_utils.FragmentViewBindingDelegate;
import in.vineetsirohi.htmlreader.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.squareup.picasso.Picasso;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.reflect.KProperty;

import ui.HelpDiffCallback;

import kotlin.collections.CollectionsKt;


public final class HelpFragment extends Fragment {
    /**
     * Property reference passed to the delegate whenever the binding is read.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;
    public final FragmentViewBindingDelegate binding;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(HelpFragment.class), "binding",
                "getBinding()Lin/sytatra/htmlreader/databinding/FragmentHelpBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public HelpFragment() {
        // The Fragment base class inflates fragment_help from this layout id.
        super(R.layout.fragment_help);
        binding = new FragmentViewBindingDelegate(this, HelpBindingFactory.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = ((FragmentHelpBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).recyclerView;
        // Throws when the fragment is not attached to a context
        requireContext();
        // Vertical and not reversed, so the first submitted item sits at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        ListAdapter adapter = new HelpAdapter();
        recyclerView.setAdapter(adapter);
        // submitList diffs against the adapter's current list using HelpDiffCallback; the order
        // given here is the order on screen.
        adapter.submitList(CollectionsKt.listOf(new HelpItem[]{
                new HelpItem(R.drawable.files_view),
                new HelpItem(R.drawable.file_managers_and_cloud),
                new HelpItem(R.drawable.code_view),
                new HelpItem(R.drawable.search_text),
                new HelpItem(R.drawable.dark_mode),
                new HelpItem(R.drawable.help_unlock_articles)}));
    }

    public static final class HelpAdapter extends ListAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HelpViewHolder holder = (HelpViewHolder) viewHolder;
            HelpItem item = (HelpItem) getItem(position);
            // Loads the drawable by resource id into the row image with no callback; Picasso
            // rejects a resource id of zero with an IllegalArgumentException.
            Picasso.get().load(item.imgSrc).into(holder.imageView, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_help, parent, false);

            return new HelpViewHolder(view);
        }

        public HelpAdapter() {
            super(new HelpDiffCallback());
        }
    }

    public static final class HelpItem {
        /**
         * Drawable resource id, the item's only data and the sole basis for equality.
         */
        public final int imgSrc;

        public HelpItem(int imgSrc) {
            this.imgSrc = imgSrc;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HelpItem)) {
                return false;
            }
            HelpItem other = (HelpItem) o;
            // Two distinct objects with the same drawable id are equal.
            return imgSrc == other.imgSrc;
        }

        @Override
        public int hashCode() {
            // Returns the id itself, which keeps it consistent with equals.
            return imgSrc;
        }

        @Override
        public String toString() {
            // For example, imgSrc 5 gives HelpItem(imgSrc=5).
            return new StringBuilder("HelpItem(imgSrc=").append(imgSrc).append(')').toString();
        }
    }

    public static final class HelpViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public HelpViewHolder(View view) {
            super(view);
            // Looked up once per inflated row and reused on every bind.
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
