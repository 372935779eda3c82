package file.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.vineetsirohi.htmlreader.R;

/**
 * The layout must provide imageView, favImgView and textView ids, or these fields stay null.
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView favImageView;
    public final TextView titleView;
    public final FileAdapterHolder binder;


    public FileViewHolder(View cardView, FileAdapterHolder listener) {
        super(cardView);
        this.binder = listener;
        View viewById = cardView.findViewById(R.id.imageView);
        this.imageView = (ImageView) viewById;
        View viewById2 = cardView.findViewById(R.id.favImgView);
        this.favImageView = (ImageView) viewById2;
        View viewById3 = cardView.findViewById(R.id.textView);
        this.titleView = (TextView) viewById3;
        // The listener is attached once per holder, not on every bind.
        View.OnClickListener cardClickListener = new FileItemClickListener(listener, this);
        cardView.setOnClickListener(cardClickListener);
    }
}
