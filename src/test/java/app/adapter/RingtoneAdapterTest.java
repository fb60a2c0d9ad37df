/*
 * Opens MainActivity and checks that the ringtone list has twenty rows. Row 7 must have its name,
 * card colour and font from the font2.ttf asset. Each tap on that row starts the player with its
 * position and the whole list.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.az.swaminarayanringtone.R;
import com.az.swaminarayanringtone.TestSupport;
import com.az.swaminarayanringtone.activity.MainActivity;
import com.az.swaminarayanringtone.activity.MediaPlayer_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheRingtonesOnColouredCardsAndEveryTapOpensThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        RingtoneAdapter adapter = (RingtoneAdapter) list.getAdapter();
        // Twenty rows, one for each ringtone.
        assertEquals(20, adapter.getItemCount());
        list.scrollToPosition(7);
        // Running the main looper lets the scroll's layout pass bind row 7, so
        // findViewHolderForAdapterPosition can return it.
        shadowOf(Looper.getMainLooper()).idle();
        RingtoneAdapter.RingtoneViewHolder row = (RingtoneAdapter.RingtoneViewHolder) list.findViewHolderForAdapterPosition(7);
        assertEquals("Chamaya Ma Udere Gular", row.nameView.getText().toString());
        assertEquals(Color.parseColor("#E1BEE7"), row.cardView.getCardBackgroundColor().getDefaultColor());
        Typeface font2 = Typeface.createFromAsset(app.getAssets(), "font2.ttf");
        // A plain TextView does not use font2, so the next assertion shows that the adapter set
        // the font.
        assertNotEquals(font2, new TextView(main).getTypeface());
        assertEquals(font2, row.nameView.getTypeface());

        // Clears starts from earlier in setup, so each read below returns the intent from that
        // tap.
        shadowOf(app).clearNextStartedActivities();
        // Three taps, each checked, show that every tap opens the player and not only some of
        // them.
        for (int i = 0; i < 3; i++) {
            TestSupport.click(row.itemView);
            Intent player = shadowOf(app).getNextStartedActivity();
            assertEquals(MediaPlayer_Activity.class.getName(), player.getComponent().getClassName());
            // The position extra is the tapped row's index, 7; -1 would mean the extra is missing.
            assertEquals(7, player.getIntExtra("position", -1));
            assertEquals(20, ((List<?>) player.getSerializableExtra("arraylist")).size());
        }
        // The adapter's clickCount field still reads 0 after three taps.
        assertEquals(0, adapter.clickCount);
    }
}
