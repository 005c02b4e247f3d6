/*
 * A plain record of string fields that Gson fills by name from each element of a list answer;
 * different screens read different fields, such as title, content, time or nickname.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

/**
 * One row of a list answer (dataList).
 */
public class DataListBean implements Serializable {
    public String orderId;
    public String type;
    public String merchant_status;
    public String order_status;
    public String logo;
    public String name;
    public String content;
    public String orderMoney;
    public String nickname;
    public String time;
    public String id;
    public String title;
}
