/*
 * Shows a list of files; each row has the file's name and an icon chosen by whether the file is a
 * directory. Rows are recycled through a FileViewHolder stored as the view tag.
 */
package com.brirefen.mengkatt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirefen.mengkatt.R;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseAdapter{

    private List<File> files;
    private LayoutInflater inflater = null;


    public FileListAdapter(Context context, List<File> files) {
        this.files=files;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files==null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder viewHolder = null;

        // A recycled view that lacks a tag is inflated anew rather than reused, so the holder cast
        // below never meets a null tag.
        if(convertView==null || convertView.getTag()==null) {
            convertView = inflater.inflate(R.layout.item_list_file, null);
            viewHolder = new FileViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }

        File file = files.get(position);
        viewHolder.fileName.setText(file.getName());
        // Directories get the folder icon; every other file, including one that does not exist,
        // gets the unknown-file icon.
        if(file.isDirectory()) {
            viewHolder.icon.setImageResource(R.drawable.ic_folder);
        }else {
            viewHolder.icon.setImageResource(R.drawable.ic_file_unknown);
        }
        return convertView;
    }
}
