/*
 * Shows one tab's three task cards and starts FullScreenActivity for the card tapped. The task
 * type goes as "TYPE" and the tab id this screen received goes as "TAB_id". The id and the title
 * arrive as the intent extras "tab_id" and "tab", and the id is kept in a field so the click
 * handler can pass it on.
 */
package com.lantenix.shayrihnd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lantenix.shayrihnd.R;
import com.lantenix.shayrihnd.Util.Constants;
import com.lantenix.shayrihnd.Util.Utils;

/**
 * The three tasks of one tab: impression, click and download. Each opens FullScreenActivity
 * with its type and the tab id.
 */
public class Task_details_activity extends AppCompatActivity implements View.OnClickListener {

    String tab_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        // Stays null when the launching intent has no "tab_id", and is then passed on as null.
        tab_id = getIntent().getStringExtra("tab_id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("tab"));
        findViewById(R.id.card_impression).setOnClickListener(this);
        findViewById(R.id.card_click).setOnClickListener(this);
        findViewById(R.id.card_download).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Utils.animationPopUp(v);
        String type;
        switch (v.getId()) {
            case R.id.card_click:
                type = Constants.click;
                break;
            case R.id.card_download:
                type = Constants.download;
                break;
            // Reached by card_impression and by any other view given this listener, so impression
            // is the fallback type.
            default:
                type = Constants.impression;
                break;
        }
        Intent intent = new Intent(this, FullScreenActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("TAB_id", tab_id);
        startActivity(intent);
    }
}
