/*
 * Holds one link entry: a title, the address of its thumbnail image, and the address that is
 * opened when the entry is tapped.
 */
package app.data.model;

public class ThumbnailItem {

    String title;
    String imageUrl;
    String url;

    public ThumbnailItem(String title, String imageUrl, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

}
