/*
 * Shows the user's tab: avatar and nickname, plus entries that open order, message, comment,
 * collection, settings, share and web screens. Each resume restyles the status bar and, when a
 * user id is set, reloads the profile from the app server; an EVT_EDITINFO event re-reads the id
 * from preferences and fetches again. A successful fetch fills the header, saves the avatar to
 * preferences and keeps the customer phone for the settings screen. Permission results for request
 * code 1003 are forwarded through MPermissions to the annotated handlers.
 */
package com.dorrivik.tlcs.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.bean.ResultBean;
import com.dorrivik.tlcs.biz.ActivitySwitcher;
import com.dorrivik.tlcs.biz.EventCenter;
import com.dorrivik.tlcs.http.BaseCallback;
import com.dorrivik.tlcs.http.Url;
import com.dorrivik.tlcs.ui.fragment.CachableFrg;
import com.dorrivik.tlcs.ui.fragment.dialog.ShareFra;
import com.dorrivik.tlcs.ui.fragment.order.UserOrderFra;
import com.dorrivik.tlcs.ui.fragment.system.MessageFra;
import com.dorrivik.tlcs.ui.fragment.system.SettingFra;
import com.dorrivik.tlcs.ui.fragment.system.WebFra;
import com.dorrivik.tlcs.ui.fragment.user.UserCollectFra;
import com.dorrivik.tlcs.ui.fragment.user.UserCommentFra;
import com.dorrivik.tlcs.ui.fragment.user.UserInfoFra;
import com.dorrivik.tlcs.utils.PicassoUtil;
import com.dorrivik.tlcs.utils.SharePrefUtil;
import com.dorrivik.tlcs.utils.StringUtil;
import com.dorrivik.tlcs.utils.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class HomeMineFra extends CachableFrg implements View.OnClickListener {


    @BindView(R.id.ivIcon)
    CircleImageView ivIcon;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvUserInfo)
    TextView tvUserInfo;
    @BindView(R.id.tvUserOrder)
    TextView tvUserOrder;
    @BindView(R.id.tvDfk)
    TextView tvDfk;
    @BindView(R.id.tvYyy)
    TextView tvYyy;
    @BindView(R.id.tvDsy)
    TextView tvDsy;
    @BindView(R.id.tvYsy)
    TextView tvYsy;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvUserComment)
    TextView tvUserComment;
    @BindView(R.id.tvUserCollect)
    TextView tvUserCollect;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.tvAboutUs)
    TextView tvAboutUs;
    @BindView(R.id.tvYhsz)
    TextView tvYhsz;
    @BindView(R.id.tvSet)
    TextView tvSet;
    @BindView(R.id.llUserInfo)
    LinearLayout llUserInfo;

    Unbinder unbinder;

    /**
     * Last profile response from the server; null until the first successful fetch.
     */
    ResultBean userBean;

    /**
     * Phone number from the last profile response, later passed to SettingFra; null until a fetch
     * succeeds.
     */
    private String phone;

    @Override
    protected int rootLayout() {
        return R.layout.fra_mine;
    }




    @Override
    protected void initView() {
        // Registers for profile-edit events, which are handled in onEvent.
        eventCenter.registEvent(this,EventCenter.EventType.EVT_EDITINFO);
        // All entries share this fragment as their click listener, and onClick tells them apart by
        // view id.
        tvUserInfo.setOnClickListener(this);
        tvUserOrder.setOnClickListener(this);
        tvDfk.setOnClickListener(this);
        tvYyy.setOnClickListener(this);
        tvDsy.setOnClickListener(this);
        tvYsy.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvUserComment.setOnClickListener(this);
        tvUserCollect.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvYhsz.setOnClickListener(this);
        tvSet.setOnClickListener(this);
        llUserInfo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the style is set again when the user comes back from another
        // screen.
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarDarkFont(false)   // 状态栏字体为浅色
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();

        // With no user id nothing is fetched, and the header keeps whatever it already shows.
        if (!StringUtil.isEmpty(userId)) {
            getUserInfo();
        }


    }

    private void getUserInfo() {
        Map<String,Object> map=new HashMap<>();
        map.put("cmd","userInfo");
        map.put("uid",userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after the view is destroyed and the bound views are null,
                // so it is dropped then.
                if (getView() == null) {
                    return;
                }
                userBean=resultBean;
                // Kept for the tvSet click, which hands it to SettingFra.
                phone=resultBean.kfPhone;
                tvNickName.setText(userBean.nickname);
                // Stored under "userhead", the same key HomeMessageFra writes after its own
                // profile fetch.
                SharePrefUtil.saveString(getContext(),"userhead",userBean.icon);
                PicassoUtil.setImag(getContext(),userBean.icon,ivIcon);

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // One bundle is made per click; cases that start a screen without arguments leave it
        // unused.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The header row and the user-info entry fall through to the same screen.
            case R.id.llUserInfo:
            case R.id.tvUserInfo:
                //个人信息
                ActivitySwitcher.startFragment(getActivity(), UserInfoFra.class);

                break;
            case R.id.tvDfk:
                //待付款
                bundle.putInt("position", 1);
                ActivitySwitcher.startFragment(getActivity(), UserOrderFra.class, bundle);
                break;
            case R.id.tvYyy:
                //已预约
                bundle.putInt("position", 2);
                ActivitySwitcher.startFragment(getActivity(), UserOrderFra.class, bundle);
                break;
            case R.id.tvDsy:
                //待使用
                bundle.putInt("position", 3);
                ActivitySwitcher.startFragment(getActivity(), UserOrderFra.class, bundle);
                break;
            case R.id.tvYsy:
                //已使用
                bundle.putInt("position", 4);
                ActivitySwitcher.startFragment(getActivity(), UserOrderFra.class, bundle);
                break;
            case R.id.tvUserOrder:
                //订单
                ActivitySwitcher.startFragment(getActivity(), UserOrderFra.class);
                break;
            case R.id.tvMessage:
                //消息
                ActivitySwitcher.startFragment(getActivity(), MessageFra.class);
                break;
            case R.id.tvUserComment:
                //我的评论
                ActivitySwitcher.startFragment(getActivity(), UserCommentFra.class);
                break;
            case R.id.tvUserCollect:
                //我的收藏
                ActivitySwitcher.startFragment(getActivity(), UserCollectFra.class);
                break;
            case R.id.tvSet:
                //设置
                bundle.putString("phone",phone);
                ActivitySwitcher.startFragment(getActivity(), SettingFra.class,bundle);
                break;
            case R.id.tvShare:
                //分享给好友
                ShareFra shareFra=new ShareFra();
                // The share menu opens as a dialog on the activity's support fragment manager
                // under the tag "Menu".
                shareFra.show(getActivity().getSupportFragmentManager(),"Menu");
                break;
            case R.id.tvAboutUs:
                //关于我们
                bundle.putString("title", "关于我们");
                bundle.putString("url", Url.WDQY);
                ActivitySwitcher.startFragment(getActivity(), WebFra.class,bundle);
                break;
            case R.id.tvYhsz:
                //用户守则
                bundle.putString("title", "用户守则");
                bundle.putString("url", Url.YHXY);
                ActivitySwitcher.startFragment(getActivity(), WebFra.class,bundle);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view the superclass has just created; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Event listeners are removed only when the fragment itself is destroyed, not its view, so
        // an edit event can still trigger getUserInfo while no view exists; that fetch's success
        // guard then drops the reply.
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_EDITINFO);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_RZSUCCESS);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view; a second unbind would throw IllegalStateException.
        unbinder.unbind();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions receives the result first and, for code 1003, calls pmsPhoneSuccess or
        // pmsPhoneError through HomeMineFra$$PermissionProxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(1003)
    public void pmsPhoneSuccess() {

    }

    @PermissionDenied(1003)
    public void pmsPhoneError() {
        // Shown when request 1003 is denied.
        ToastUtil.show("请设置电话权限");

    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_EDITINFO:
                //修改个人信息
                userId = SharePrefUtil.getString(getContext(), "uid", "");
                getUserInfo();
                break;
            default:
                break;
        }
    }
}
