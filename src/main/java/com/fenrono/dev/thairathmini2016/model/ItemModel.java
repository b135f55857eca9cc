/*
 * Holds one news entry as five strings (topic, content link, image link, description and date)
 * with plain getters and setters, and no checks or parsing, so any of them may be null. @Parcel
 * lets Parceler produce its parceling code, and Serializable lets the same object also pass
 * through Java serialization.
 */
package com.fenrono.dev.thairathmini2016.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class ItemModel implements Serializable {
    String topic;
    String urlContent;
    String urlImage;
    String description;
    String date;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(String urlContent) {
        this.urlContent = urlContent;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Parceler builds the object through this no-argument constructor before it sets the fields.
     */
    public ItemModel() {
    }
}
