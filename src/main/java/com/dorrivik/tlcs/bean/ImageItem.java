/*
 * Holds the thumbnail file path of one picked image, and is serializable so it can travel in a
 * Bundle or Intent.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

/**
 * A picked image.
 */
public class ImageItem implements Serializable {
    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
