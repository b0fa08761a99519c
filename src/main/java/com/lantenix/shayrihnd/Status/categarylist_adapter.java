/*
 * Adapter that shows one category_datalist row per Stutas_model, displaying its cat_name in the
 * Hindi typeface from Utils. It reads the list it was given on every call, so rows always reflect
 * that list's current contents.
 */
package com.lantenix.shayrihnd.Status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;

public class categarylist_adapter extends BaseAdapter implements ListAdapter {
    private Context context;

    String[] image_array1;
    private ArrayList<Stutas_model>  CategoryLists;

    public categarylist_adapter(Context context, ArrayList<Stutas_model> CategoryLists) {
        this.CategoryLists=CategoryLists;
        this.context=context;
    }
    @Override
    public int getCount() {
        return CategoryLists.size();
    }

    @Override
    public Object getItem(int i) {
        return CategoryLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers identify rows by position only.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = view;
        // A recycled row is reused as it is; only its typeface and text are set again for the new
        // position.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.category_datalist, null);
        }

        TextView t=(TextView) v.findViewById(R.id.tv_maincatagory);
        t.setTypeface(Utils.customTypeface_hindi(context));
        t.setText(CategoryLists.get(position).cat_name);

        return v;
    }
}
