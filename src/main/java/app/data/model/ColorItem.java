package app.data.model;

/**
 * Holds only a name, which is set once in the constructor.
 */
public class ColorItem {

    String name;

    public ColorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
