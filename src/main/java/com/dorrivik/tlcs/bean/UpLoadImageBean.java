/*
 * Adds to BaseBean a single dataList field holding plain strings.
 */
package com.dorrivik.tlcs.bean;

import java.util.List;

public class UpLoadImageBean extends BaseBean {
    public List<String> dataList;
}
