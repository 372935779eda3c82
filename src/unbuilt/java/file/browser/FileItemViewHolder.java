/*
 * Plain holder caching a row's text and image views, stored as the row view's tag.
 */
package file.browser;

import android.widget.ImageView;
import android.widget.TextView;

public class FileItemViewHolder {
    public TextView textView;
    public ImageView imageView;
}
