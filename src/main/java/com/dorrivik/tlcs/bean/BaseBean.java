package com.dorrivik.tlcs.bean;

import java.io.Serializable;

/**
 * Every answer's result ("0" = success) and its note.
 */
public class BaseBean implements Serializable {
    private String result;
    private String resultNote;

    public String getResult() {
        return result;
    }

    public String getResultNote() {
        return resultNote;
    }
}
