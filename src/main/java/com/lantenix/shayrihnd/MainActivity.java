/*
 * Single-activity shell for the app's screens. A drawer list of titles from the nav_items array
 * picks a fragment, which replaces the content of R.id.container, and the toolbar title follows
 * the chosen row. The drawer position is the only link between a row and its screen, so the case
 * numbers in showScreen must match the order of nav_items. Back is intercepted while the Group
 * screen shows a member's down line, using static flags and views that GroupFragment exposes.
 */
package com.lantenix.shayrihnd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantenix.shayrihnd.Fragment.About_us;
import com.lantenix.shayrihnd.Fragment.GroupFragment;
import com.lantenix.shayrihnd.Fragment.HistoryFragment;
import com.lantenix.shayrihnd.Fragment.HomeFragment;
import com.lantenix.shayrihnd.Fragment.RequestFragment;
import com.lantenix.shayrihnd.Fragment.ShareFragment;
import com.lantenix.shayrihnd.Fragment.TaskFragment;

/**
 * Hosts the screens of the drawer in one container: Home, Task, Wallet, History, Group, Share,
 * Notification and About. Home shows first.
 */
public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ListView lvDrawer;
    TextView tvTitle;
    String[] navItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        lvDrawer = findViewById(R.id.lv_drawer);
        tvTitle = findViewById(R.id.tv_title);
        navItems = getResources().getStringArray(R.array.nav_items);

        // Every row gets the same app icon; the array is sized only so the adapter has one icon
        // per title.
        int[] icons = new int[navItems.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = R.drawable.app_icon;
        }
        lvDrawer.setAdapter(new navheader_adapter(this, navItems, icons));
        lvDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showScreen(position);
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.tv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // On recreation the fragment manager restores the last fragment itself, so Home is added
        // only on a first start.
        if (savedInstanceState == null) {
            showScreen(0);
        }
    }

    /**
     * Positions 1 to 7 pick their screen and any other position falls back to Home. The position
     * also indexes navItems, so it must be below the array's length or the title lookup throws.
     */
    private void showScreen(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new TaskFragment();
                break;
            case 2:
                fragment = new RequestFragment();
                break;
            case 3:
                fragment = new HistoryFragment();
                break;
            case 4:
                fragment = new GroupFragment();
                break;
            case 5:
                fragment = new ShareFragment();
                break;
            case 6:
                fragment = new Notify_fragment();
                break;
            case 7:
                fragment = new About_us();
                break;
            default:
                fragment = new HomeFragment();
                break;
        }
        tvTitle.setText(navItems[position]);
        // The down line's back step belongs to the Group screen only.
        GroupFragment.flagDownJoining = false;
        // The transaction is not added to the back stack, so Back never returns to the previous
        // drawer screen and goes straight to the activity's default handling.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // A member's joinings are showing: go back to the direct joinings.
        if (GroupFragment.flagDownJoining) {
            GroupFragment.flagDownJoining = false;
            GroupFragment.lvSubJoining.setVisibility(View.GONE);
            GroupFragment.lvJoining.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
