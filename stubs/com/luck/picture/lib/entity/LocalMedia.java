// Stand-in for PictureSelector's LocalMedia: one picked file, as a local path and a mime type.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;
    private final String mimeType;
    private final String androidQToPath;

    /**
     * Values are fixed at construction, where PictureSelector's LocalMedia has setters and more
     * fields.
     */
    public LocalMedia(String path, String compressPath, String mimeType, String androidQToPath) {
        this.path = path;
        this.compressPath = compressPath;
        this.mimeType = mimeType;
        this.androidQToPath = androidQToPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }
}
