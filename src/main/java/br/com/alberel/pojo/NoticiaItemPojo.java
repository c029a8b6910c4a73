package br.com.alberel.pojo;

import android.graphics.Bitmap;

/**
 * One row of the news list: the article id, its thumbnail, the tag shown as title, the article
 * title shown as description and the drawable of the entry arrow.
 */
public class NoticiaItemPojo {

    private String id;

    /**
     * Held by reference. Every field starts null or 0 and is filled one by one through its setter.
     */
    private Bitmap image;

    private String title;

    private String description;

    /**
     * A drawable resource id, not a count. It stays 0 until set.
     */
    private int entry;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEntry() {
        return entry;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }
}
