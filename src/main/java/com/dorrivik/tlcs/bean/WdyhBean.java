/*
 * Pairs a name with a num string, both set by the one constructor.
 */
package com.dorrivik.tlcs.bean;

public class WdyhBean {
    public String name;
    public String num;
    public WdyhBean(String name ,String num){
        this.name=name;
        this.num=num;
    }
}
