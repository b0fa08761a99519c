/*
 * Shows the entries of one category, whose id and title come from the starting Intent as
 * "name_cat" and "name_cat1", first as a scrolling list and then, after a row is tapped, as a
 * swipeable pager opened at that entry. Two lists are loaded from DbHelper: arrayList feeds
 * Sayrilist_adapter and arrayList_pager feeds CustomPagerAdapter, where native ad pages may be
 * inserted between entries. The static Utils.list_backPressed flag records that the pager is
 * showing. The back arrow and the system back key both read it to return to the list before
 * leaving the activity. Each row or page can toggle a favourite flag in the database, copy its
 * text or share it.
 */
package com.lantenix.shayrihnd.Status;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

import java.util.ArrayList;

public class Stutus_collection extends AppCompatActivity {
   
    ListView listview_main;
    Handler handler,handler1,handler2;
    TextView tv_number,tv_actionbar;
    ImageView image_back;
    Sayrilist_adapter adapter;
    DbHelper dbHelper;
    ViewPager viewPager;
    CustomPagerAdapter adapter_view;
    LinearLayout LL_viewpager;
    private ArrayList<Stutas_model> arrayList,arrayList_pager;
    String cat_id,cat_name;

    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sayri_collection);
        context =this;
        final Preferences preferences = new Preferences(context);
        // The flag is static and can outlive this activity, so it is cleared here so the screen
        // always starts in list mode.
        Utils.list_backPressed = false;

        final LinearLayout llBlockVisible = findViewById(R.id.ll_block_visible);
        // Consumes clicks so the blocking overlay stops touches reaching the views below
        llBlockVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Ads.adLoad(context, (LinearLayout) findViewById(R.id.llBanner), (LinearLayout) findViewById(R.id.llBannerTop), "3");

        // The overlay is shown only when the stored block flag is "yes" and the completed click
        // count is at or below the maximum. For example, complete 3 and max 5 shows it. With
        // complete 6 and max 5 nothing is set, and the overlay keeps the visibility the layout
        // gives it.
        if (preferences.getPRE_is_block().equalsIgnoreCase("yes")) {

            if (Integer.parseInt(preferences.getPRE_complte_click()) <= Integer.parseInt(preferences.getPRE_max_click())) {
                llBlockVisible.setVisibility(View.VISIBLE);
            }
        } else {
            llBlockVisible.setVisibility(View.GONE);
        }

        listview_main=findViewById(R.id.listview_main);
        image_back=findViewById(R.id.image_back);
        viewPager = findViewById(R.id.viewPager);
        tv_number = findViewById(R.id.tv_number);
        LL_viewpager = findViewById(R.id.LL_viewpager);
        tv_actionbar=findViewById(R.id.tv_actionbar);
        dbHelper=new DbHelper(context);
       
        arrayList=new ArrayList<>();
        arrayList_pager=new ArrayList<>();
        Intent intent=getIntent();
         cat_id=intent.getStringExtra("name_cat");
         cat_name=intent.getStringExtra("name_cat1");
        tv_actionbar.setText(cat_name);

        // With a null or empty category id both lists stay empty, so the list has no rows and the
        // counter below reads "1/0".
        if(cat_id!=null && !cat_id.equals("")) {
            arrayList = dbHelper.getsayri_list(cat_id);
            // The pager list is fetched by its own call instead of pointing at arrayList, because
            // ad placeholders are later inserted into it.
            arrayList_pager = dbHelper.getsayri_list(cat_id);
        }

        // No adapter is set on the pager yet, so getCurrentItem returns 0 and the counter starts
        // as "1/N", with N the pager list size.
        int current_num = viewPager.getCurrentItem();
        tv_number.setText((current_num + 1)+"/"+arrayList_pager.size());
        adapter=new Sayrilist_adapter(context,arrayList);
        listview_main.setAdapter(adapter);
        
        // Mirrors onBackPressed. While the pager is showing, it hides the pager, shows the list
        // again and gives it a new adapter; otherwise the activity finishes.
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.list_backPressed) {
                    Utils.list_backPressed=false;
                    listview_main.setVisibility(View.VISIBLE);
                    LL_viewpager.setVisibility(View.GONE);
                    // Favourite taps in the pager change only arrayList_pager and the database, so
                    // the list data is fetched again for those changes to show here.
                    if(cat_id!=null && !cat_id.equals("")) {
                        arrayList = dbHelper.getsayri_list(cat_id);
                    }
                    adapter = new Sayrilist_adapter(context, arrayList);
                    listview_main.setAdapter(adapter);
                } else {
                    finish();
                }
            }
        });
        
        // The switch to the pager runs 150 ms after the tap, through a Handler created here on the
        // UI thread, so the Runnable also runs on that thread. The position given here indexes
        // arrayList, not the pager list.
        listview_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Runnable remove = new Runnable() {
                    @Override
                    public void run() {
                        Utils.list_backPressed = true;
                        listview_main.setVisibility(View.GONE);
                        LL_viewpager.setVisibility(View.VISIBLE);
                        // Refetching drops the ad placeholders inserted when the pager was last
                        // opened, so they are not added a second time on top of the old ones.
                        if(cat_id!=null && !cat_id.equals("")) {
                            arrayList_pager = dbHelper.getsayri_list(cat_id);
                        }
                        // Ad pages are inserted only when the ad type is "fb", Utils.fb_load_ads
                        // is false and the device is online. onPageSelected checks the same three
                        // conditions before hiding the counter on those pages.
                        if (preferences.getPRE_add_type3().equalsIgnoreCase("fb")) {
                            if (!Utils.fb_load_ads) {
                                if (Utils.isOnline(context)) {

                                    // Insert a native ad page after every 15 entries
                                    final int repeat_list = 15;
                                    // The loop re-reads the size on each pass, so it also covers
                                    // entries pushed back by each insertion. With 40 entries, an
                                    // ad goes in at index 15 (size 41), the next at 30 (size 42),
                                    // and none at 45. The first block holds 15 entries and later
                                    // full blocks 14, and the entry first at index 20 ends up at
                                    // 21.
                                    for (int i = 0; i < arrayList_pager.size(); i++) {
                                        if (i % repeat_list == 0) {
                                            if (i != 0) {
                                                Stutas_model stutas_model = new Stutas_model();
                                                stutas_model.Add_load = "Ads";
                                                arrayList_pager.add(i, stutas_model);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter keeps a reference to arrayList_pager itself, so favourite
                        // toggles made on pages change this same list in place.
                        adapter_view = new CustomPagerAdapter(context,arrayList_pager);
                        viewPager.setAdapter(adapter_view);
                        // Ad pages shift the entries after them, so the pager opens at the page
                        // holding the tapped entry.
                        int page = 0;
                        while (!arrayList.get(position).Status_id.equals(arrayList_pager.get(page).Status_id)) {
                            page++;
                        }
                        viewPager.setCurrentItem(page);
                        // A new adapter starts at page 0 without onPageSelected, so the counter
                        // is set here.
                        tv_number.setText((page + 1)+"/"+arrayList_pager.size());
                        tv_number.setVisibility(View.VISIBLE);

                    }
                };
                handler2 = new Handler();
                handler2.postDelayed(remove, 150);
                }
        });
      
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // The counter includes ad pages. With one ad inserted into 40 entries, the page at
                // index 16 reads "17/41".
                tv_number.setText((i + 1)+"/"+arrayList_pager.size());
                if (preferences.getPRE_add_type3().equalsIgnoreCase("fb")) {
                    if (!Utils.fb_load_ads) {
                        if (Utils.isOnline(context)) {
                            final int repeat_list = 15;
                            // Indexes 15, 30 and so on are where the insertion loop put ads, so
                            // the counter is hidden there and shown on every other page, including
                            // index 0. If any of the three outer checks fails, the visibility is
                            // left as it was.
                            if (i % repeat_list == 0) {
                                if (i == 0) {
                                    tv_number.setVisibility(View.VISIBLE);
                                } else {
                                    tv_number.setVisibility(View.GONE);
                                }
                            } else {
                                tv_number.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
       
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(context, "3");
        super.onResume();
    }

    /**
     * Builds each page in instantiateItem from the shared list and removes it in destroyItem. An
     * entry whose Add_load is "Ads" becomes a native ad page; every other entry becomes a text
     * card with favourite, copy and share buttons.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<Stutas_model> CategoryLists;
        LayoutInflater mLayoutInflater;
        public CustomPagerAdapter(Context context,ArrayList<Stutas_model> CategoryLists) {
            this.context = context;
            mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.CategoryLists = CategoryLists;
        }
        @Override
        public int getCount() {
            return CategoryLists.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This cast and the one in destroyItem require the root of pager_item to be a
            // RelativeLayout, because instantiateItem returns that inflated root as the page's
            // key.
            return view == ((RelativeLayout) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            TextView tv=itemView.findViewById(R.id.tv_viewpage);
            tv.setTypeface(Utils.customTypeface_hindi(Stutus_collection.this.context));

            final ImageView iv_favoutite=itemView.findViewById(R.id.iv_favoutite);
            final ImageView iv_copy=itemView.findViewById(R.id.iv_copy);
            final ImageView iv_share=itemView.findViewById(R.id.iv_share);

            final LinearLayout llAds = itemView.findViewById(R.id.card_adds);
            final RelativeLayout card1 = (RelativeLayout) itemView.findViewById(R.id.card1);

            // equals is called on Add_load, so every entry, not only the ad placeholders, needs a
            // non-null Add_load.
            if (CategoryLists.get(position).Add_load.equals("Ads")) {
                llAds.setVisibility(View.VISIBLE);
                card1.setVisibility(View.GONE);
                Ads.showNativeFB(context, llAds, "3");

            } else {
                card1.setVisibility(View.VISIBLE);
                tv.setText(CategoryLists.get(position).Status_collection);

                // A favourite value other than "N" or "Y" leaves the icon tint unchanged, and a
                // click on the icon then does nothing.
                if (CategoryLists.get(position).favourite.equalsIgnoreCase("N")) {
                    iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent));
                } else if (CategoryLists.get(position).favourite.equalsIgnoreCase("Y")) {
                    iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
                }

                // The handler reads CategoryLists.get(position) at click time, so a second tap
                // sees the entry put in by the first. A toggle writes the new flag through
                // dbHelper and tints the icon at once. It then swaps in a new Stutas_model at the
                // same index with the same id, category and text, the flipped flag and Add_load
                // "no". Page count and order stay the same, and a rebuilt page shows the new tint.
                iv_favoutite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s1=CategoryLists.get(position).Status_id;
                        String s2=CategoryLists.get(position).Status_category;
                        String s3=CategoryLists.get(position).Status_collection;
                        if (CategoryLists.get(position).favourite.equalsIgnoreCase("N")) {
                            iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));

                            dbHelper.update_fovroite(CategoryLists.get(position).Status_id,"Y");

                            CategoryLists.remove(position);
                            Stutas_model stutas_model=new Stutas_model();
                            stutas_model.Status_id=s1;
                            stutas_model.Status_category=s2;
                            stutas_model.Status_collection=s3;
                            stutas_model.favourite="Y";
                            stutas_model.Add_load="no";
                            CategoryLists.add(position,stutas_model);
                            Toast.makeText(context,"Add to Favourite",Toast.LENGTH_SHORT).show();
                        } else if (CategoryLists.get(position).favourite.equalsIgnoreCase("Y")) {
                            iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent));

                            dbHelper.update_fovroite(CategoryLists.get(position).Status_id,"N");

                            CategoryLists.remove(position);
                            Stutas_model stutas_model=new Stutas_model();
                            stutas_model.Status_id=s1;
                            stutas_model.Status_category=s2;
                            stutas_model.Status_collection=s3;
                            stutas_model.favourite="N";
                            stutas_model.Add_load="no";
                            CategoryLists.add(position,stutas_model);
                            Toast.makeText(context,"Remove from Favourite",Toast.LENGTH_SHORT).show();

                        }
                    }
                });

                iv_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The "label" argument is only the clip's description; the clipboard
                        // receives the entry text as plain text.
                        ClipData clip = ClipData.newPlainText("label", CategoryLists.get(position).Status_collection);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, "Shayari copied to clipboard", Toast.LENGTH_SHORT).show();
                    }
                });

                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the entry as text/plain with the app name as subject, through a
                        // chooser so the user picks the receiving app.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, CategoryLists.get(position).Status_collection);
                        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));

                    }
                });
            }

            // PagerAdapter expects instantiateItem to attach the page to the container itself. The
            // returned view is also the object later passed to isViewFromObject and destroyItem.
            container.addView(itemView);
            return itemView;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Binds list rows from arrayList and reuses a recycled row view when one is passed in.
     */
    public class Sayrilist_adapter extends BaseAdapter implements ListAdapter {
        ArrayList<Stutas_model> CategoryLists;
        Context context;
        public Sayrilist_adapter(Context context, ArrayList<Stutas_model> CategoryLists) {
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
            // Every row reports id 0, so the item click handler works from the position alone.
            return 0;
        }
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = view;
            // A recycled row keeps its old views, so each bind sets the text and all three click
            // handlers again. The tint is set again only for "N" or "Y".
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.sayricollection_datalist, null);
            }

            TextView t=(TextView) v.findViewById(R.id.text_category);
            t.setTypeface(Utils.customTypeface_hindi(Stutus_collection.this.context));
            t.setText(CategoryLists.get(position).Status_collection);

            final ImageView iv_favoutite=v.findViewById(R.id.iv_favoutite);
            final ImageView iv_copy=v.findViewById(R.id.iv_copy);
            final ImageView iv_share=v.findViewById(R.id.iv_share);

            LinearLayout llAds = v.findViewById(R.id.llAds);
            Preferences preferences = new Preferences(context);
            // When the type is "fb", the row at position 15, 30 and so on shows a native ad block
            // in llAds, and other rows, including row 0, hide it. No placeholder rows are inserted
            // here. Unlike the pager, this does not check fb_load_ads or connectivity. With
            // another ad type, llAds keeps whatever visibility the reused or newly inflated row
            // already had.
            if (preferences.getPRE_add_type3().equalsIgnoreCase("fb")) {

                final int repeat_list = 15;

                if (position % repeat_list == 0) {
                    if (position == 0) {
                        llAds.setVisibility(View.GONE);
                    } else {
                        llAds.setVisibility(View.VISIBLE);
                        Ads.showNativeFB(context, llAds, "3");
                    }
                } else {
                    llAds.setVisibility(View.GONE);
                }
            }

            if (CategoryLists.get(position).favourite.equalsIgnoreCase("N")) {
                iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent));
            } else if (CategoryLists.get(position).favourite.equalsIgnoreCase("Y")) {
                iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));
            }

            // Works like the pager's toggle, but replaces the entry in arrayList, which a return
            // from the pager fetches again.
            iv_favoutite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s1=CategoryLists.get(position).Status_id;
                    String s2=CategoryLists.get(position).Status_category;
                    String s3=CategoryLists.get(position).Status_collection;
                    if (CategoryLists.get(position).favourite.equalsIgnoreCase("N")) {
                        iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent11));

                        dbHelper.update_fovroite(CategoryLists.get(position).Status_id,"Y");

                        CategoryLists.remove(position);
                        Stutas_model stutas_model=new Stutas_model();
                        stutas_model.Status_id=s1;
                        stutas_model.Status_category=s2;
                        stutas_model.Status_collection=s3;
                        stutas_model.favourite="Y";
                        stutas_model.Add_load="no";
                        CategoryLists.add(position,stutas_model);
                        Toast.makeText(context,"Add to Favourite",Toast.LENGTH_SHORT).show();
                    } else if (CategoryLists.get(position).favourite.equalsIgnoreCase("Y")) {
                        iv_favoutite.setColorFilter(context.getResources().getColor(R.color.color_transprent));

                        dbHelper.update_fovroite(CategoryLists.get(position).Status_id,"N");

                        CategoryLists.remove(position);
                        Stutas_model stutas_model=new Stutas_model();
                        stutas_model.Status_id=s1;
                        stutas_model.Status_category=s2;
                        stutas_model.Status_collection=s3;
                        stutas_model.favourite="N";
                        stutas_model.Add_load="no";
                        CategoryLists.add(position,stutas_model);
                        Toast.makeText(context,"Remove from Favourite",Toast.LENGTH_SHORT).show();

                    }
                }
            });

            iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", CategoryLists.get(position).Status_collection);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "Shayari copied to clipboard", Toast.LENGTH_SHORT).show();
                }
            });

            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, CategoryLists.get(position).Status_collection);
                    context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_using)));
                }
            });
            return v;
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is showing, back returns to a list rebuilt from a fresh fetch, the same
        // as the back arrow; otherwise the activity closes normally.
        if (Utils.list_backPressed) {
            Utils.list_backPressed = false;
            listview_main.setVisibility(View.VISIBLE);
            LL_viewpager.setVisibility(View.GONE);
            if(cat_id!=null && !cat_id.equals("")) {
                arrayList = dbHelper.getsayri_list(cat_id);
            }
            adapter = new Sayrilist_adapter(context, arrayList);
            listview_main.setAdapter(adapter);
        } else {
            super.onBackPressed();
        }
    }
}
