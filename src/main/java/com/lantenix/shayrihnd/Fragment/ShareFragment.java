/*
 * Shows the user's stored referral code and lets them copy it to the clipboard or share a text
 * invitation through the system chooser. Views are bound in init during onCreateView. Both click
 * paths read the code back from the tvRefer label, not from Preferences.
 */
package com.lantenix.shayrihnd.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Ads;
import com.lantenix.shayrihnd.Util.Preferences;
import com.lantenix.shayrihnd.Util.Utils;

public class ShareFragment extends Fragment implements View.OnClickListener {

    Context ctx;
    CardView cvShare;
    TextView tvRefer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share, container, false);
        ctx = getActivity();
        Preferences preferences = new Preferences(ctx);

        LinearLayout llBannerBottom = rootView.findViewById(R.id.llBanner);
        LinearLayout llBannerTop = rootView.findViewById(R.id.llBannerTop);
        Ads.adLoad(ctx, llBannerBottom, llBannerTop, "3");
        // init must run before setText, because tvRefer is null until it is bound.
        init(rootView);
        tvRefer.setText(preferences.getPRE_Referral());
        return rootView;
    }

    /**
     * Registers this fragment as the click listener of both the share card and the referral label.
     */
    private void init(View rootView) {
        cvShare = rootView.findViewById(R.id.cvShare);
        tvRefer = rootView.findViewById(R.id.tvReferal);
        tvRefer.setOnClickListener(this);
        cvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Utils.animationPopUp(view);
        switch (view.getId()) {
            case R.id.cvShare:
                // The message combines the app name, a store link built from this package name and
                // the trimmed referral label text.
                String shareBody = "Hello,  This is " + getString(R.string.app_name)
                        + " about Finance, I Wish that you install it...\n\n Url : https://play.google.com/store/apps/details?id=" + ctx.getPackageName()
                        + "\n\n Referral Code : " + tvRefer.getText().toString().trim();
                // cvShare is the view that was clicked, so it is animated a second time, on top of
                // the animation that runs before the switch.
                Utils.animationPopUp(cvShare);

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // Clears the share target from this task when the task is reset from the launcher.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser makes the user pick a target app each time.
                startActivity(Intent.createChooser(sharingIntent, "Share App"));

                break;
            case R.id.tvReferal:
                ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the label text exactly as shown, without the trim that the share body
                // applies.
                ClipData clip = ClipData.newPlainText("label", tvRefer.getText());
                clipboard.setPrimaryClip(clip);
                Utils.showToast("Referal Code Copied");
                break;
        }
    }

    @Override
    public void onResume() {
        // Uses the same "3" argument as onCreateView and runs before super.onResume.
        Ads.method_on_resume_back(ctx, "3");
        super.onResume();
    }
}
