/*
 * ArrayAdapter that renders file names from one directory, each row showing the name and an icon
 * picked by whether the entry is a directory and by its extension. Row views are reused through a
 * FileItemViewHolder stored as the view's tag, so view lookups happen only when a row is first
 * inflated.
 */
package file.browser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.vineetsirohi.htmlreader.R;

import file.util.FileNameUtils;

import java.io.File;
import java.util.List;

public class FileIconAdapter extends ArrayAdapter {

    public LayoutInflater inflater;
    /**
     * Fallback icon for empty names and unrecognised extensions, loaded once in the constructor.
     */
    public Drawable defaultIcon;

    /**
     * Names are resolved against this directory to decide whether an entry is a folder.
     */
    public File directory;


    public FileIconAdapter(Activity activity, List list, File directory) {
        // The built-in simple layout is passed to the superclass, but getView inflates the file
        // explorer row layout itself.
        super(activity, android.R.layout.simple_list_item_1, list);
        inflater = activity.getLayoutInflater();
        this.directory = directory;
        defaultIcon = getContext().getResources()
                .getDrawable(R.drawable.transparent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String fileName = (String) getItem(position);

        FileItemViewHolder viewHolder;

        // A new row is inflated only when there is no view to recycle; a recycled view must carry
        // the FileItemViewHolder tag set here.
        if (convertView == null) {
            viewHolder = new FileItemViewHolder();
            convertView = inflater.inflate(R.layout.list_item_file_explorer, parent, false);
            viewHolder.textView = convertView.findViewById(R.id.textView);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileItemViewHolder) convertView.getTag();
        }

        Drawable icon;


        // A null name leaves a recycled row's previous text in place, while the icon still resets
        // to the default.
        if (fileName != null) {
            viewHolder.textView.setText(fileName);
        }

        // Checks run in order and the first match wins: directory, then ctxt, mht or mhtml, htm or
        // html, xhtml, uzip; e.g. a folder named notes.html gets the folder icon.
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(directory, fileName);
            if (file.isDirectory()) {
                icon = getContext().getResources()
                        .getDrawable(R.drawable.ic_folder_grey600_36dp);
            } else if (FileNameUtils.getFileExtension(fileName).equals("ctxt")) {
                icon = getContext().getResources().getDrawable(R.drawable.ic_ctxt_icon);
            } else if (FileNameUtils.hasExtension(fileName, new String[]{"mht", "mhtml"})) {
                icon = getContext().getResources().getDrawable(R.drawable.ic_mhtml);
            } else if (FileNameUtils.hasExtension(fileName, new String[]{"htm", "html"})) {
                icon = getContext().getResources().getDrawable(R.drawable.ic_html_icon);
            } else if (FileNameUtils.hasExtension(fileName, new String[]{"xhtml"})) {
                icon = getContext().getResources().getDrawable(R.drawable.ic_xhtml);
            } else if (FileNameUtils.hasExtension(fileName, new String[]{"uzip"})) {
                icon = getContext().getResources().getDrawable(R.drawable.ic_uzip);
            } else {
                icon = defaultIcon;
            }
        } else {
            icon = defaultIcon;
        }

        viewHolder.imageView.setImageDrawable(icon);

        return convertView;
    }
}
