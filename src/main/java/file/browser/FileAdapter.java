/*
 * RecyclerView adapter that shows a list of FileItem rows, binding each row's name and loading its
 * icon and favourite image with Picasso. Each created row gets a FileViewHolder plus a
 * FileAdapterHolder pointing back to this adapter, so click listeners read the current items list
 * and navigator when the click happens.
 */
package file.browser;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.vineetsirohi.htmlreader.R;

import java.util.List;

import com.squareup.picasso.Picasso;

public final class FileAdapter extends RecyclerView.Adapter {
    public final FileItemListener navigator;

    /**
     * Raw list whose elements are cast to FileItem when bound and when clicked, so any other
     * element type throws.
     */
    public List items;

    @Override
    public int getItemViewType(int position) {
        ListItem item = (ListItem) this.items.get(position);

        item.getClass();
        // Every position uses the same row layout, and that layout id doubles as the view type
        // that onCreateViewHolder inflates.
        return R.layout.list_item_file_explorer;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        FileAdapterHolder adapterHolder = new FileAdapterHolder(this);
        return new FileViewHolder(view, adapterHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem listItem = (ListItem) this.items.get(position);

        FileItem item = (FileItem) listItem;
        item.getClass();
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.titleView.setText(item.fileName);
        Log.d("FileItem", "FileItem: fav" + item.favImg);
        // imgSrc and favImg are int drawable resource ids, so Picasso loads them as resources.
        Picasso.get().load(item.favImg).into(viewHolder.favImageView, null);
        Picasso.get().load(item.imgSrc).into(viewHolder.imageView, null);

    }


    public FileAdapter(List items, FileItemListener navigator) {
        super();
        this.items = items;
        this.navigator = navigator;
    }
}
