package app.data.model;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed as Intent or Bundle extras.
 */
public class RingtoneItem implements Serializable {


    String name;
    int resourceId;

    /**
     * resourceId is unboxed into an int here, so a null resourceId throws.
     */
    public RingtoneItem(String name, Integer resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

}
