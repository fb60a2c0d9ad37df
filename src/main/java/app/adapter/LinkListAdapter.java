/*
 * Binds a list of ThumbnailItem entries to RecyclerView rows. Each row shows the item's title and
 * an image that Glide fetches from the item's image address, with a progress bar shown until the
 * image is ready. Tapping a row sends an ACTION_VIEW intent for the item's url, and the system
 * picks an app to open it. ItemViewHolder looks up the row's three views once, and
 * onBindViewHolder fills them for each position.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import app.data.model.ThumbnailItem;

public class LinkListAdapter extends RecyclerView.Adapter<LinkListAdapter.ItemViewHolder> {

    Context context;
    /**
     * The adapter keeps the caller's list by reference without copying it, and getItemCount reads
     * its current size, so the caller's changes appear after a notify call.
     */
    ArrayList<ThumbnailItem> items;


    public LinkListAdapter(Context c, ArrayList<ThumbnailItem> items) {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int i) {
        final ThumbnailItem item = items.get(i);
        viewHolder.titleView.setText(item.getTitle());
        // Set back to visible on every bind because a recycled holder may still have the bar
        // hidden from the image it showed earlier.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(context).load(item.getImageUrl());

        // hides the progress bar once the image has been loaded
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Returning false from both callbacks leaves Glide's default handling in place, so
                // the drawable is still put into the ImageView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                viewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        // Calling into also cancels any earlier request on this ImageView, so a recycled row does
        // not later receive the previous item's image.
        requestBuilder.into(viewHolder.imageView);

        // The listener is replaced on every bind, and the final item it captures is the one bound
        // last, so a tap opens that item's url.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getUrl()));
                context.startActivity(intent);
            }
        });

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The view type is
        // ignored, so every row uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.start_activity_adapter_1, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        ProgressBar progressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textview);
            imageView = itemView.findViewById(R.id.imageview);
            progressBar = itemView.findViewById(R.id.progress_bar);

        }
    }

}
