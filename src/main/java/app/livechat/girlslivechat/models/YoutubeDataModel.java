/*
 * Holds the fields of one playlist video as plain strings with getters and setters, and implements
 * Serializable so that an instance can travel as an Intent extra that VideoPlayActivity reads back
 * with getSerializableExtra.
 */
package app.livechat.girlslivechat.models;

import java.io.Serializable;

/**
 * One video of a playlist, as parsed from its snippet. It is passed to VideoPlayActivity under
 * "clicked_video".
 */
public class YoutubeDataModel implements Serializable {

    private String title;
    private String description;
    private String publishedAt;
    private String thumbnail;
    private String videoId;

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

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
