package br.com.alberel.pojo.videos;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * The video list XML: one content element per video.
 */
@XStreamAlias("contents")
public class Contents {

    /**
     * Content elements sit straight under contents, with no wrapper, and keep their XML order.
     */
    @XStreamImplicit(itemFieldName = "content")
    private List<Content> contentList;

    public List<Content> getContentList() {
        return contentList;
    }
}
