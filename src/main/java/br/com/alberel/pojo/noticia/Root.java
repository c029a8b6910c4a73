/*
 * XStream maps the root element to this class and its article child to the article field.
 */
package br.com.alberel.pojo.noticia;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Root of the single-article XML.
 */
@XStreamAlias("root")
public class Root {

    private Article article;

    public Article getArticle() {
        return article;
    }
}
