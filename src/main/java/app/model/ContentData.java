/*
 * Holds the app's built-in content as static lists. loadRingtones and loadColors each rebuild
 * their list from scratch on every call, store it in the static field and return it. Callers
 * therefore receive a fresh list, and the previous one is no longer held by the field. wallpapers
 * and items start as empty lists here.
 */
package app.model;

import com.az.swaminarayanringtone.R;

import app.data.model.ColorItem;
import app.data.model.RingtoneItem;
import app.data.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public class ContentData {

    public static ArrayList<RingtoneItem> ringtones;
    public static ArrayList<ColorItem> colors;
    public static ArrayList<WallpaperItem> wallpapers = new ArrayList<>();


    public static List<Object> items = new ArrayList<>();

    /**
     * Builds 20 entries, each pairing a display name with a raw audio resource. Names repeat (two
     * entries are called Narayan Narayan), so the resource, not the name, tells entries apart.
     */
    public static ArrayList<RingtoneItem> loadRingtones() {
        ringtones = new ArrayList<RingtoneItem>();


        ringtones.add(new RingtoneItem("Swaminarayan Narayan", R.raw._1));
        ringtones.add(new RingtoneItem("Narayan Narayan", R.raw._2));
        ringtones.add(new RingtoneItem("AksharDham thi", R.raw._3));
        ringtones.add(new RingtoneItem("Swaminarayan Mantra", R.raw._4));
        ringtones.add(new RingtoneItem("Swaminarayan Dhun", R.raw._5));
        ringtones.add(new RingtoneItem("Avsar Avyore", R.raw._6));
        ringtones.add(new RingtoneItem("Hathi Ghoda Palki", R.raw._7));
        ringtones.add(new RingtoneItem("Chamaya Ma Udere Gular", R.raw._8));
        ringtones.add(new RingtoneItem("Bansri Sur", R.raw._9));
        ringtones.add(new RingtoneItem("Snehe Suvadto", R.raw._10));
        ringtones.add(new RingtoneItem("Mane Pyaru Lage", R.raw._11));
        ringtones.add(new RingtoneItem("Swaminarayan Name Ni", R.raw._12));
        ringtones.add(new RingtoneItem("Narayan Narayan", R.raw._13));
        ringtones.add(new RingtoneItem("Swaminarayan Name ni", R.raw._14));
        ringtones.add(new RingtoneItem("Mangal Murti", R.raw._15));
        ringtones.add(new RingtoneItem("Mara Man Gamta", R.raw._16));
        ringtones.add(new RingtoneItem("Hichak Hichak", R.raw._17));
        ringtones.add(new RingtoneItem("Hari Haya na Har cho", R.raw._18));
        ringtones.add(new RingtoneItem("Sweet Bansri", R.raw._19));
        ringtones.add(new RingtoneItem("Mare javu che Sriji Dham", R.raw._20));

        return ringtones;
    }


    /**
     * Six hex strings in #RRGGBB form, which Color.parseColor in RingtoneAdapter accepts; their
     * order sets the color cycle of the rows.
     */
    public static ArrayList<ColorItem> loadColors() {
        colors = new ArrayList<ColorItem>();

        colors.add(new ColorItem("#FFCDD2"));
        colors.add(new ColorItem("#E1BEE7"));
        colors.add(new ColorItem("#F8BBD0"));
        colors.add(new ColorItem("#BBDEFB"));
        colors.add(new ColorItem("#B2DFDB"));
        colors.add(new ColorItem("#FFF9C4"));

        return colors;
    }
}
