package br.com.alberel.pojo.videos;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One entry of the video list; its id names the video's detail XML.
 */
@XStreamAlias("content")
public class Content {

    /**
     * Stays null when the content element has no id.
     */
    private String id;

    public String getId() {
        return id;
    }
}
