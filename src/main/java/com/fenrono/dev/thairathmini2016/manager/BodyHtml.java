/*
 * Plain holder for an article's title, rendered page HTML and lead image URL. It is Serializable
 * so the file cache can store it, and marked @Parcel so Parcels can wrap it.
 */
package com.fenrono.dev.thairathmini2016.manager;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class BodyHtml implements Serializable {
    /**
     * These fields are package-private so the Parcelable wrapper in this package reads and writes
     * them directly.
     */
    String topic;
    String bodyHtml;
    String urlImage;

    public String getUrlImage(){
        return urlImage;
    }
    public void setUrlImage(String urlImage){
        this.urlImage = urlImage;
    }
    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public BodyHtml () {
    }
}
