package br.com.alberel.pojo.noticias;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * One page of the latest-news XML: the articles listed directly under the root element.
 */
@XStreamAlias("news")
public class News {

    /**
     * Article elements sit straight under news, with no wrapping list element.
     */
    @XStreamImplicit(itemFieldName = "article")
    private List<Article> article;

    public List<Article> getArticle() {
        return article;
    }
}
