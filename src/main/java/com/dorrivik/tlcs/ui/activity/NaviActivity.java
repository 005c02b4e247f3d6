/*
 * Hosts one fragment under a title bar with back and right-hand views; the intent extra FRAGMENT
 * names the fragment's class and ARGS holds its Bundle. A TitleFragment supplies the title and the
 * optional right-hand text or image. Taps on the right view go to the fragment if it implements
 * one of the two right-click interfaces, and activity results are passed to it.
 */
package com.dorrivik.tlcs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tlcs.R;
import com.dorrivik.tlcs.actlink.NaviRightListener;
import com.dorrivik.tlcs.biz.ActivityWatcher;
import com.dorrivik.tlcs.ui.fragment.TitleFragment;

/**
 * Hosts the fragment named in its intent under a title bar.
 */
public class NaviActivity extends FragmentActivity implements View.OnClickListener {

    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";

    public interface NaviRightImageListener {
        void onRightClicked(View v);
    }

    public TextView right;
    private TextView title;
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_navi);
        // Marks this activity as current when it is created, and again in onResume, so it becomes
        // current again on return.
        ActivityWatcher.setCurAct(this);
        title = findViewById(R.id.navi_title);
        right = findViewById(R.id.navi_right);
        findViewById(R.id.navi_back).setOnClickListener(this);
        right.setOnClickListener(this);
        // After recreation the restored fragment is found in the container, so a second copy is
        // not added.
        fragment = getSupportFragmentManager().findFragmentById(R.id.navi_content);
        if (fragment == null) {
            // Fragment.instantiate builds the fragment from its class name by reflection and sets
            // ARGS as its arguments; an unknown class name throws here.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT), getIntent().getBundleExtra(ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.navi_content, fragment).commitNow();
        }
        if (fragment instanceof TitleFragment) {
            TitleFragment titleFragment = (TitleFragment) fragment;
            title.setText(titleFragment.getTitleName());
            // 0 means none, so the right view stays as the layout sets it unless text or an image
            // is given; with both, the image sits to the left of the text.
            if (titleFragment.rightText() != 0) {
                right.setText(titleFragment.rightText());
                right.setVisibility(View.VISIBLE);
            }
            if (titleFragment.rightImg() != 0) {
                right.setCompoundDrawablesWithIntrinsicBounds(titleFragment.rightImg(), 0, 0, 0);
                right.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityWatcher.setCurAct(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. Any other click registered here comes from the right view
        // and goes to the fragment, with NaviRightListener checked first.
        if (v.getId() == R.id.navi_back) {
            finishSelf();
        } else if (fragment instanceof NaviRightListener) {
            ((NaviRightListener) fragment).onRightClicked(v);
        } else if (fragment instanceof NaviRightImageListener) {
            ((NaviRightImageListener) fragment).onRightClicked(v);
        }
    }

    /**
     * Results of what this activity started (pickers, screens for a result) go to its fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes with any of the upper 16 bits set come from startActivityForResult calls
        // made in a fragment, and super already delivers them to that fragment. Only codes the
        // activity itself used are forwarded, so no result arrives twice.
        if ((requestCode & 0xffff0000) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void finishSelf() {
        finish();
    }
}
