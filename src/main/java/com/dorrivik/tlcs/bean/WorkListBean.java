/*
 * Serializable record of eight strings: workid, image, content, user fields, adtime and goodsid.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

public class WorkListBean implements Serializable {
    public String workid;
    public String image;
    public String content;
    public String userid;
    public String usericon;
    public String username;
    public String adtime;
    public String goodsid;
}
