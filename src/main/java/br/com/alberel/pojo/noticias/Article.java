package br.com.alberel.pojo.noticias;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One entry of the news list: its id, tag, thumbnail URL (empty when it has none) and title.
 */
@XStreamAlias("article")
public class Article {

    /**
     * Fields map to elements of the same name, so renaming one breaks reading. A missing element
     * leaves its field null.
     */
    private String id;

    private String tag;

    private String thumb;

    private String title;

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
