/*
 * Serializable holder for three string values: stid, image and content.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

public class StepListBean implements Serializable {
    public String stid;
    public String image;
    public String content;
}
