/*
 * Shows one image full screen, loaded from the "URL" extra, and goes back when the image is
 * tapped. The view gets the transition name "image", the same name FullWallPaperShow uses for its
 * shared-element animation. Glide's listener calls supportStartPostponedEnterTransition on both
 * success and failure, so a postponed enter transition is released either way.
 */
package com.az.swaminarayanringtone.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.az.swaminarayanringtone.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FullScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the layout extend under the system bars so the image can fill the whole screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ImageView view = findViewById(R.id.imgFull);
        view.setOnClickListener(new View.OnClickListener()
        { @Override
          public void onClick(View view)
        { FullScreenActivity.this.onBackPressed();
        }});
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            view.setTransitionName("image");
        }

        RequestBuilder<Drawable> builderUri = Glide.with(this)
                .load(getIntent().getStringExtra("URL"));

        builderUri.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                FullScreenActivity.this.supportStartPostponedEnterTransition();
                // Returning false lets Glide carry on with its default handling, so the target
                // still receives the error state or, below, the loaded drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                FullScreenActivity.this.supportStartPostponedEnterTransition();
                return false;
            }
        });
        builderUri.into(view);


    }
}
