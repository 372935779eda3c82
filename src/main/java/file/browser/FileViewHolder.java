/*
 * Row view holder that finds the icon, favourite icon and title views in the inflated layout and
 * attaches a FileItemClickListener to the whole row.
 */
package file.browser;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.vineetsirohi.htmlreader.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView favImageView;
    public final TextView titleView;
    public final FileAdapterHolder adapterHolder;


    public FileViewHolder(View cardView, FileAdapterHolder adapterHolder) {
        super(cardView);
        this.adapterHolder = adapterHolder;
        this.imageView = cardView.findViewById(R.id.imageView);
        this.favImageView = cardView.findViewById(R.id.favImgView);
        this.titleView = cardView.findViewById(R.id.textView);
        // The listener gets this holder so it can look up the row's adapter position when clicked
        // rather than at bind time.
        cardView.setOnClickListener(new FileItemClickListener(adapterHolder, this));
    }
}
