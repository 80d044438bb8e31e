/*
 * Exercises JsonCallback through real OkHttpUtils posts answered by ServerRule, using a Probe
 * subclass that records the parsed map, completion, and the account-cancellation hook. post sends
 * the params and waits until onAfter has run, so each test reads the probe only after its request
 * has finished. The tests map response codes to outcomes. A set of success codes yields the parsed
 * body, code 1001 shows the server message as a toast, 10030 only calls onAccountCancellation, and
 * a refused connection shows the network-error toast.
 */
package com.GaldeRio.kekemei.callback;

import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.ServerRule;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    private static final String URL = "http://app.salon-api.example/appnew/public/v325/custom/login";

    @Rule
    public ServerRule rule = new ServerRule();

    /** Records what reached the callback. */
    static class Probe extends JsonCallback<Map> {
        Map result;
        boolean done, cancelled;

        Probe() {
            // Map.class is the type JsonCallback parses the response body into.
            super(Map.class);
        }

        @Override
        public void onResponse(boolean isFromCache, Map map, Request request, @Nullable Response response) {
            result = map;
        }

        @Override
        public void onAfter(boolean isFromCache, @Nullable Map map, Call call, @Nullable Response response, @Nullable Exception e) {
            // done is set only after the base onAfter returns, so its work is complete by the time
            // post returns.
            super.onAfter(isFromCache, map, call, response, e);
            done = true;
        }

        @Override
        public void onAccountCancellation(@Nullable Exception e) {
            cancelled = true;
        }
    }

    private Probe post(HttpParams params) throws Exception {
        final Probe probe = new Probe();
        OkHttpUtils.post(URL).params(params).tag(this).execute(probe);
        ServerRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return probe.done;
            }
        });
        return probe;
    }

    @Test
    public void successCodesComeBackParsedAndTheFieldsReachTheServer() throws Exception {
        // Each of these codes must yield the parsed body. The same answer is queued again on each
        // pass, with only the code changed.
        for (int code : new int[]{0, 1000, 1004, 1005, 100015}) {
            rule.answer("/appnew/public/v325/custom/login", "{\"code\":" + code + ",\"msg\":\"ok\",\"data\":{\"custom_id\":\"7\"}}");
            HttpParams params = new HttpParams();
            params.put("phone", "13800000000");
            // The int 2 reaches the server as the form field "2".
            params.put("type", 2);
            Probe probe = post(params);
            assertEquals("code " + code, "7", ((Map) probe.result.get("data")).get("custom_id"));
        }
        assertEquals("13800000000", rule.server.last("/custom/login").fields.get("phone"));
        assertEquals("2", rule.server.last("/custom/login").fields.get("type"));
    }

    @Test
    public void anotherCodeShowsTheServersMessage() throws Exception {
        rule.answer("/appnew/public/v325/custom/login", "{\"code\":1001,\"msg\":\"密码错误\"}");
        Probe probe = post(new HttpParams());
        // A code outside the success set delivers no result, only the server's message as a toast.
        assertNull(probe.result);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void code10030TakesTheAccountCancelledPath() throws Exception {
        rule.answer("/appnew/public/v325/custom/login", "{\"code\":10030,\"msg\":\"账号已注销\"}");
        Probe probe = post(new HttpParams());
        assertTrue(probe.cancelled);
        assertNull(probe.result);
        // The cancellation path shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // With the server stopped and the HTTP proxy pointed at its old port, the connection is
        // refused, which the callback reports with the network-error toast.
        rule.server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(rule.server.getPort()));
        Probe probe = post(new HttpParams());
        assertNull(probe.result);
        assertEquals("哇哦~您的网络罢工了", ShadowToast.getTextOfLatestToast());
    }
}
