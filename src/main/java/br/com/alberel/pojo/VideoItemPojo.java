/*
 * A mutable holder filled field by field through setters, with no checks. Each getter returns what
 * was last set, or null before that. The image is a Bitmap, so it is fetched before the cell is
 * built, while urlVideo stays a String address.
 */
package br.com.alberel.pojo;

import android.graphics.Bitmap;

/**
 * One cell of the video grid, with the date and duration already formatted for display.
 */
public class VideoItemPojo {

    private String title;

    private String urlVideo;

    private Bitmap image;

    private String date;

    private String description;

    /**
     * A String, unlike Video's long, so any formatting of the millisecond count is done before
     * setDuration.
     */
    private String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
