package app.data.model;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed as Intent or Bundle extras.
 */
public class RingtoneItem implements Serializable {


    String name;
    int count;

    /**
     * count is unboxed into an int here, so a null count throws.
     */
    public RingtoneItem(String name, Integer count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

}
