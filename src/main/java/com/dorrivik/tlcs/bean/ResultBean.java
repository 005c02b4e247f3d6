/*
 * Holds one server response as a flat set of public fields, most of them strings, so numbers,
 * flags and times arrive as text and callers parse them themselves. Only the fields a given reply
 * fills are set; the rest stay null. Lists of DataListBean, lists of plain strings and one nested
 * DataobjectBean carry the structured parts. Being Serializable, an instance can be written whole,
 * and that also writes its lists and nested object.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回实体类
 */

public class ResultBean extends BaseBean implements Serializable {
    /**
     * No field has a default or a check, so code reading any of them must handle null, and parsing
     * a numeric-looking value such as count or money fails on null or on non-numeric text.
     */
    public String status;
    public String code;
    /**
     * msg and message are separate fields; reading one never sees a value stored only in the
     * other.
     */
    public String msg;
    public String message;
    public String totalPage;
    /**
     * dataList, recommendList, evalList, skuList and tagsList share the DataListBean element type,
     * so one item class serves every list of objects here; a list the reply leaves out is null,
     * not empty.
     */
    public List<DataListBean> dataList;
    public String logo;
    public String userid;
    public String userIcon;
    public String count;
    public String money;
    public String remark;
    public String liveStatus;
    public String isBind;
    public String phoneNum;
    public String time;
    public String jlMoney;
    public String wx;
    public String log;
    public String hotline;
    public String name;
    public String payPassword;
    public String province;
    public String city;
    public String area;
    public String isHide;
    public String inviteCode;
    public String id;
    public String duration;
    public String title;
    public String cover;
    public String icon;
    public String phone;
    public String identityType;
    public String isAnchor;
    public String isAuth;
    public String like;
    public String username;
    public String isAtte;
    public String likeNumber;
    public String commentNumber;
    public String video_url;
    public String totalNum;
    public String slNum;
    public String qtNum;
    public String dzNum;
    public String sxfScale;
    public String ajNum;
    public String address;
    public String addrId;
    public String cjNum;
    public String minMoney;
    public String isDujia;
    public String wdyhNum;
    public String hyyhNum;
    public String zcyhNum;
    public String content;
    public String expressCode;
    public String amount;
    public String content1;
    public String state;
    public String merchant_status;
    public String apply_name;
    public String adtime;
    /**
     * usericon differs from userIcon only in case, and Java treats them as two fields holding
     * independent values.
     */
    public String usericon;
    public String end_date;
    public String appointment_date;
    public String order_status;
    public String start_date;
    public String cancel_reason;
    public String cancel_date;
    public String image1;
    public String binded;
    public String nickname;
    /**
     * pay_time and payTime, like cancel_reason and cancelReason, are distinct fields; setting one
     * leaves the other untouched.
     */
    public String pay_time;
    public String serviceHours;
    public String label;
    public String contentUrl;
    public String sex;
    public String age;
    public String updateNo;
    public String image2;
    public String image3;
    public String image4;
    public String body;
    public String fanNum;
    public String collect;
    public String object;
    public String orderId;
    public String orderNum;
    public String use_date;
    public String open_time;
    public String sendTime;
    public String expressNo;
    public String refundTime;
    public String refundMoney;
    public String refundShenTime;
    public String orderMoney;
    public String tjReason;
    public String receiptTime;
    public String checkTime;
    public String createDate;
    public String payMoney;
    public String versionNo;
    public String price;
    public String stock;
    public String sales;
    public String payType;
    public String payMethod;
    public String applyName;
    public String balance;
    public String applyTime;
    public String upaddr;
    public String payTime;
    public String refundReason;
    public String extraFee;
    public String type;
    public String btMoney;
    public String tcMoney;
    public String vnum;
    public String vname;
    public String kefuTel;
    public String kefuUrl;
    public String kfPhone;
    public String rongYunToken;
    public String isnewuser;
    public String roomId;
    public String roomNum;
    public String lon;
    public String lat;
    public String isRegister;
    public String qrcode;
    public String totalMoney;
    public String todayMoney;
    public String yesterdayMoney;
    public String monthMoney;
    public String todayNum;
    public String pfsNum;
    public String commNum;
    public String pjNum;
    public List<DataListBean> recommendList;
    public List<DataListBean> evalList;
    public List<DataListBean> skuList;
    public String evalNum;
    public String giftType;
    public String gifeNum;
    public String url;
    /**
     * Unlike the DataListBean lists, these four lists hold bare strings.
     */
    public List<String> bannerList;
    public List<String> imageList;
    public List<String> objects;
    public List<String> images;
    public String anchorId;
    public String anchorName;
    public String anchorKf;
    public String anchorIcon;
    public String anchorBj;
    public String anchorJj;
    public String gifeId;
    /**
     * dataobject is a single nested object, not a list, and is null when the reply has none.
     */
    public DataobjectBean dataobject;
    public String expressName;
    public String datastr;
    public String introduction;
    public String looks;
    public String finishTime;
    public String uid;
    public String cancelReason;
    public String cancelTime;

    public List<DataListBean> tagsList;

}
