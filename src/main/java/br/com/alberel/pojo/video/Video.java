/*
 * A plain mutable holder filled through setters, with no checks. Its String fields stay null, and
 * duration stays 0, until they are set.
 */
package br.com.alberel.pojo.video;

/**
 * A video as ListaVideoConvert reads it from its detail XML; the duration is in milliseconds.
 */
public class Video {

    private String title;

    private String description;

    /**
     * Kept as the String that was read; nothing here parses it into a date.
     */
    private String data;

    private String urlVideo;

    private String urlImagem;

    /**
     * A count of milliseconds, so 754000 is 754 seconds, or twelve minutes thirty-four seconds. An
     * int would hold only about 24.8 days of them.
     */
    private long duration;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getUrlImagem() {
        return urlImagem;
    }

    public void setUrlImagem(String urlImagem) {
        this.urlImagem = urlImagem;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
