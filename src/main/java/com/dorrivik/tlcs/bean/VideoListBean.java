/*
 * Serializable record of four strings; videolength is text, so callers parse it.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {
    public String title;
    public String video;
    public String videolength;
    public String viid;
}
