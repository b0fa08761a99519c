/*
 * Supplies rows for a navigation list, pairing labels[i] with icons[i] in the
 * navheader_adapter_datalist layout. Rows are reused through convertView. The row count comes from
 * labels, so icons must be at least as long as labels.
 */
package com.lantenix.shayrihnd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public class navheader_adapter extends BaseAdapter implements ListAdapter {

    private Context context;

    String[] labels;
    int[] icons;


    public navheader_adapter(Context context, String[] labels, int[] icons) {

        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int pos) {
        return labels[pos];
    }

    @Override
    public long getItemId(int pos) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A row is inflated only when there is no recycled view. With a null parent, the root's
        // layout params from the XML are not applied.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.navheader_adapter_datalist, null);
        }

        ImageView v_image = (ImageView) view.findViewById(R.id.iv_arrayimage);

        TextView tv_imgname = (TextView) view.findViewById(R.id.tv_imagename);


        LinearLayout ll_card1 = (LinearLayout) view.findViewById(R.id.ll_card1);

        // Text and icon are set on every call so that a recycled view never shows values from its
        // previous position.
        tv_imgname.setText(labels[position]);

        v_image.setImageResource(icons[position]);

        return view;
    }
}
