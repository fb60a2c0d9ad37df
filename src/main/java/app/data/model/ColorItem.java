package app.data.model;

/**
 * Holds only a colour, as a #RRGGBB string, which is set once in the constructor.
 */
public class ColorItem {

    String color;

    public ColorItem(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

}
