package br.com.alberel.pojo.noticia;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A whole article: photo URL (empty when it has none), title, date as "yyyy-MM-dd HH:mm:ss",
 * HTML content, photo credit and the link to the article on the site.
 */
@XStreamAlias("article")
public class Article {

    /**
     * XStream fills each field from the element of the same name, so renaming a field breaks the
     * mapping unless an alias is added.
     */
    private String photo;

    private String title;

    private String date;

    private String content;

    /**
     * Stays null when the XML has no photoCredit element.
     */
    private String photoCredit;

    private String link;

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getPhotoCredit() {
        return photoCredit;
    }

    public String getLink() {
        return link;
    }
}
