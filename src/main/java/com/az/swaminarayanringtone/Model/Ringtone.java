/*
 * Describes one ringtone entry by its title and by integer path and image values, with an optional
 * id and a boolean state flag that starts false. It is Serializable so Java serialization can
 * write it whole.
 */
package com.az.swaminarayanringtone.Model;

import java.io.Serializable;

public class Ringtone implements Serializable
{
    String title;
    int path;
    int image;
    Integer id;
    boolean state = false;

    /**
     * Image and id are not set here: image stays 0 and id stays null until their setters run.
     */
    public Ringtone(String title, Integer path) {
        this.title = title;
        this.path = path;
    }

    public Integer getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public int getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState() {
        return state;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setPath(int path) {
        this.path = path;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
