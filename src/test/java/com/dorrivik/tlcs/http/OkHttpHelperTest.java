/*
 * Checks how OkHttpHelper.post_json routes a command to its BaseCallback. A valid command reaches
 * onSuccess with the parsed ResultBean. An unknown command reaches onError with the backend's
 * message and also shows that message as a toast. An unreachable address reaches onFailure.
 */
package com.dorrivik.tlcs.http;

import com.dorrivik.tlcs.TestSupport;
import com.dorrivik.tlcs.bean.ResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /** Records which callback ran last. */
    static class Recorder extends BaseCallback<ResultBean> {
        /**
         * Stays empty until one of the recording callbacks runs, and the post helper waits for it
         * to become non-empty.
         */
        String last = "";

        @Override
        public void onBeforeRequest(Request request) {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            last = "failure";
        }

        @Override
        public void onResponse(Response response) {
        }

        @Override
        public void onSuccess(Response response, ResultBean resultBean) {
            last = "success " + resultBean.nickname;
        }

        @Override
        public void onError(Response response, int code, Exception e) {
            last = "error " + e.getMessage();
        }
    }

    /**
     * Each call uses a new Recorder and sends cmd for uid 1. It then blocks until a recording
     * callback fires, for at most the ten seconds of waitFor.
     */
    private Recorder post(String url, String cmd) {
        final Recorder recorder = new Recorder();
        Map<String, String> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("uid", "1");
        OkHttpHelper.getInstance().post_json(RuntimeEnvironment.getApplication(), url, map, recorder);
        TestSupport.waitFor(() -> recorder.last.length() > 0);
        return recorder;
    }

    @Test
    public void resultDecidesBetweenSuccessErrorAndFailure() {
        TestSupport.backend();
        assertEquals("success 小林", post(Url.THE_SERVER_URL, "userInfo").last);
        assertEquals("error 未知命令: nosuch", post(Url.THE_SERVER_URL, "nosuch").last);
        // The error path also shows the backend's message as a toast, so the latest toast equals
        // the message from onError.
        assertEquals("未知命令: nosuch", ShadowToast.getTextOfLatestToast());
        // Port 1 on the loopback address is expected to refuse the connection, so no answer
        // arrives and only onFailure records.
        assertEquals("failure", post("http://127.0.0.1:1/api", "userInfo").last);
    }
}
