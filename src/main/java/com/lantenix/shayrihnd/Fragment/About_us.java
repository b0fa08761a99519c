/*
 * Builds the about screen. It inflates the layout, loads banner ads into the top and bottom
 * containers, shows a touch-blocking overlay depending on the stored block settings, and fills the
 * version label with the app's installed version name. Ad state is refreshed again each time the
 * fragment resumes.
 */
package com.lantenix.shayrihnd.Fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Preferences;

public class About_us extends Fragment {

    TextView tv_versionname, tv_app_name, tv_version;
    Context ctx;

    /**
     * Fragments are recreated by the framework through a no-argument constructor, so this one must
     * stay public and empty.
     */
    public About_us() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_about,
                container, false);
        ctx = getActivity();
        Preferences preferences = new Preferences(ctx);
        LinearLayout llb_visible = (LinearLayout) v.findViewById(R.id.ll_block_visible);
        // swallows touches so the content underneath can't be used while blocked
        llb_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        LinearLayout llBanner = (LinearLayout) v.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = (LinearLayout) v.findViewById(R.id.llBannerTop);
        Ads.adLoad2(ctx, llBanner, llBannerTop, "3");

        // The overlay is made visible only when blocking is "yes" and the completed click count
        // has not passed the maximum. For example, 2 completed of 5 shows it, while 6 of 5 leaves
        // the layout's default visibility, because neither branch then sets it. A stored count
        // that is not numeric makes parseInt throw.
        if (preferences.getPRE_is_block().equalsIgnoreCase("yes")) {

            int count_clicks = Integer.parseInt(preferences.getPRE_complte_click());
            final int maxclicks = Integer.parseInt(preferences.getPRE_max_click());

            if (count_clicks <= maxclicks) {

                llb_visible.setVisibility(View.VISIBLE);
            }
        } else {
            llb_visible.setVisibility(View.GONE);
        }


        tv_versionname = (TextView) v.findViewById(R.id.tv_versionname);
        tv_app_name = (TextView) v.findViewById(R.id.tv_app_name);
        tv_version = (TextView) v.findViewById(R.id.tv_version);
        // Must run after tv_versionname is bound, since Get_version_Name writes straight into it.
        Get_version_Name();

        return v;
    }

    @Override
    public void onResume() {
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }

    /**
     * Reads versionName from this app's own package info; if the lookup fails, the label is set to
     * an empty string.
     */
    private void Get_version_Name() {
        String versionName = "";
        PackageManager manager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(
                    packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_versionname.setText(versionName);
    }
}
