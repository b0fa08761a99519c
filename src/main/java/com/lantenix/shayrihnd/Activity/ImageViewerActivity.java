/*
 * Shows one image full screen from the URL in the "IMAGE" extra. Picasso loads the image into the
 * view; when loading succeeds, a PhotoViewAttacher adds zoom, or an existing one is refreshed. The
 * progress bar hides on success or on error, and tapping the image closes the screen.
 */
package com.lantenix.shayrihnd.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lantenix.shayrihnd.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerActivity extends AppCompatActivity {

    ImageView imgFullViewImage;
    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // Hides the status bar so the image uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Intent i = getIntent();
        String image_url = i.getStringExtra("IMAGE");

        final ProgressBar progressBar = findViewById(R.id.progress);
        imgFullViewImage = findViewById(R.id.imgFullViewImage);

        // Only spaces are encoded; for example, "my pic.jpg" becomes "my%20pic.jpg".
        image_url = image_url.replaceAll(" ","%20");

        com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

                progressBar.setVisibility(View.GONE);
                // The attacher is created only after the image is in place, so it works on the
                // loaded drawable. Later loads call update() so it recalculates for the new image.
                if (mAttacher != null) {
                    mAttacher.update();
                } else {
                   mAttacher = new PhotoViewAttacher(imgFullViewImage);
                }
            }

            @Override
            public void onError() {
                progressBar.setVisibility(View.GONE);
            }
        };

        Picasso.with(this).load(image_url).into(imgFullViewImage, callback);

        imgFullViewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
