/*
 * A plain mutable holder whose fields start null and are filled one by one through setters, none
 * checked or required. Because photo is a Bitmap, the image must be fetched before it is set here.
 * The other fields are Strings kept exactly as given.
 */
package br.com.alberel.pojo;

import android.graphics.Bitmap;

/**
 * One article ready for display, with its photo already loaded.
 */
public class NoticiaPojo {

    private Bitmap photo;

    private String title;

    private String date;

    private String content;

    private String photoCredit;

    /**
     * Kept as a plain String; nothing here checks that it is a valid address.
     */
    private String link;

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoCredit() {
        return photoCredit;
    }

    public void setPhotoCredit(String photoCredit) {
        this.photoCredit = photoCredit;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
