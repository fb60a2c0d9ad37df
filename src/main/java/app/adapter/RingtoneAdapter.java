/*
 * Shows the ringtone list as colored cards and opens the media player screen on tap.
 * onCreateViewHolder inflates a card, and onBindViewHolder sets the name in an asset font, picks a
 * background color by cycling through ContentData's palette and attaches a click handler. The
 * click handlers of all rows share one counter. On every third tap, if an interstitial ad is
 * loaded, the player opens only after the ad closes; otherwise it opens at once. Each path passes
 * the full ringtone list and the tapped index to the player.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.Singleton.MyApplication;
import com.az.swaminarayanringtone.activity.MediaPlayer_Activity;

import app.model.ContentData;
import app.data.model.ColorItem;
import app.data.model.RingtoneItem;

import java.util.ArrayList;

public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {


    /**
     * Must be an Activity: the click handlers cast it to Activity to set the transition animation,
     * which throws ClassCastException for any other kind of Context.
     */
    Context context;
    ArrayList<RingtoneItem> ringtones;
    ArrayList<ColorItem> colors;
    MyApplication app;
    /**
     * Counts taps across all rows, not per row, and goes back to zero after each third tap.
     */
    int clickCount;

    public RingtoneAdapter(Context context, ArrayList<RingtoneItem> ringtones) {
        this.context = context;
        this.ringtones = ringtones;

        // The cast requires the application object to be MyApplication, which holds the
        // interstitial ad used by the click handler.
        app = (MyApplication) context.getApplicationContext();


    }


    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView creates a separate holder for
        // each position instead of sharing one between rows; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public RingtoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating the layout
        View view = LayoutInflater.from(context).inflate(R.layout.ringtone_fragment_adapters, parent, false);
        RingtoneViewHolder viewHolder = new RingtoneViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RingtoneViewHolder holder, final int position) {


        RingtoneItem ringtone = ringtones.get(position);
        holder.nameView.setText(ringtone.getName());

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font2.ttf");
        holder.nameView.setTypeface(typeface);

        // The palette has six entries, so colors repeat every six rows: position 7 gives 7 % 6 =
        // 1, the second color.
        colors = ContentData.loadColors();
        holder.cardView.setCardBackgroundColor(Color.parseColor(colors.get(holder.getAdapterPosition() % colors.size()).getColor()));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // increase the clickcount on button click
                clickCount++;
                //if clickCount equals 3 then it will show ad
                if (clickCount == 3) {
                    //if ad is loaded then  it will show...
                    if (app.interstitialAd.isLoaded()) {
                        app.showInterstitialAd();
                        // On this path the player is opened from onAdClosed, so nothing happens
                        // until the user dismisses the ad; a fresh ad is then requested for the
                        // next third tap.
                        app.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(context, MediaPlayer_Activity.class);

                                intent.putExtra("position", position);

                                intent.putExtra("arraylist", ringtones);
                                context.startActivity(intent);

                                app.loadInterstitialAd();

                                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                            }
                        });

                    } else {
                        // no ad to show, open the player directly
                        Intent intent = new Intent(context, MediaPlayer_Activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("arraylist", ringtones);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                    }
                    // Reset whether or not an ad was shown, so the next ad attempt comes three
                    // taps later.
                    clickCount = 0;
                } else {
                    Intent intent = new Intent(context, MediaPlayer_Activity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("arraylist", ringtones);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.slide_in);
                }



            }
        });
    }



    public class RingtoneViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        CardView cardView;

        public RingtoneViewHolder(View itemView) {

            super(itemView);
            nameView = itemView.findViewById(R.id.ringtone_name);
            cardView = itemView.findViewById(R.id.cardview);
        }


    }


}
