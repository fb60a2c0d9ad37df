/*
 * Supplies ViewPager pages that each show one wallpaper image. instantiateItem inflates an
 * item_cover page, styles its frame according to layoutType, loads the image with Glide and adds
 * the page to the container. destroyItem removes the page again. The page view itself is the key
 * object, which isViewFromObject compares.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.az.swaminarayanringtone.R;
import com.bumptech.glide.Glide;

import app.data.model.WallpaperItem;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<WallpaperItem> covers;
    int layoutType;


    public WallpaperPagerAdapter(Context context, ArrayList<WallpaperItem> covers, int layoutType) {
        this.context = context;
        this.covers = covers;
        this.layoutType = layoutType;

    }

    @Override
    public int getCount() {
        return covers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_cover, null);

        try {

            WallpaperItem cover = covers.get(position);

            LinearLayout lLayout = view.findViewById(R.id.linMain);
            ImageView imageView = view.findViewById(R.id.imageCover);

            lLayout.setTag(position);

            // Type 1 gives the frame a shadow background and type 2 clears it; any other value
            // leaves the layout's own background.
            switch (layoutType) {

                case 1:
                    lLayout.setBackgroundResource(R.drawable.shadow);
                    break;

                case 2:
                    lLayout.setBackgroundResource(0);
                    break;
            }

            Glide.with(context)
                    .load(cover.getImage())
                    .into(imageView);

            container.addView(view);

        } catch (Exception e) {
            // The page is returned even after an exception, but if the error came before addView
            // it was never added to the container.
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
