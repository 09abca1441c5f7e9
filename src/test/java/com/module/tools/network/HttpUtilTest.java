/*
 * Runs HttpUtil against a local test server that registers one route that needs a login. Each test
 * goes through the sync getResponse path or the async doPost path. The checks cover the decoded
 * bean, the toast on a non-zero code, how each callback type splits success from failure, and the
 * redirect to login on an unknown token. setUp stores a valid token before every test; the last
 * test overwrites it.
 */
package com.module.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.model.bean.message.response.HttpReponseCreateGroup;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.server.Answer;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** HttpUtil's envelope end to end: encrypted args out, code/msg/data/signature back, through the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private StandInServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        // 回显：用参数和当前用户算出结果，验证参数解密、token 和结果加密
        server.onLogin("/probe/group", req -> req.str("name").isEmpty()
                ? Answer.fail(3, "群名不能为空") : Answer.ok(req.str("name") + "-" + req.userId));
        user = server.state.loggedInUser("小明");
        // Without this token the login-only route would reject every call.
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, user.token);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void syncResponseIsDecryptedIntoItsBean() {
        // The route echoes the name plus the user id: name g1 for user 42 gives "g1-42", and an
        // empty name gives code 3. getResponse is given only the path, while doPost below is given
        // HOST_VOICE plus the path.
        HttpReponseCreateGroup bean = HttpUtil.getResponse("/probe/group", "{\"name\":\"g1\"}", HttpReponseCreateGroup.class);
        assertNotNull(bean);
        // The echo lands in the bean's groupId. A match shows the args were decrypted, the token
        // resolved to this user and the result was decrypted back.
        assertEquals("g1-" + user.userId, bean.getGroupId());
    }

    @Test
    public void nonZeroCodeIsToastedAndGivesNull() {
        // A null result plus the toast is how the synchronous path reports a non-zero code.
        assertNull(HttpUtil.getResponse("/probe/group", "{\"name\":\"\"}", HttpReponseCreateGroup.class));
        assertEquals("群名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asyncCallbacksGetBodyOrCode() throws Exception {
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/probe/group", "{\"name\":\"g2\"}", new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // BaseCallback gets the raw envelope and parses data itself; its failure side
                // receives only a message.
                ok.set(HttpUtil.parseData(result, HttpReponseCreateGroup.class).data);
            }

            @Override
            public void onFailure(String msg) {
                failed.set(msg);
            }
        });
        // BaseStringCallback's failure side also receives the code, so the expected value is "3:"
        // followed by the message.
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/probe/group", "{\"name\":\"\"}", new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                ok.set("unexpected");
            }

            @Override
            public void onFailure(int code, String msg) {
                failed.set(code + ":" + msg);
            }
        });
        // Both calls finish off the main thread. waitFor idles the looper so the callbacks posted
        // to it get to run.
        waitFor(() -> ok.get() != null && failed.get() != null);
        assertEquals("g2-" + user.userId, ok.get());
        assertEquals("3:群名不能为空", failed.get());
    }

    @Test
    public void unknownTokenReachesLoginInvalidCallback() throws Exception {
        // An unknown token together with a stored user id should take the login-invalid path.
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, "stale");
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_USER_ID, String.valueOf(user.userId));
        assertNull(HttpUtil.getResponse("/probe/group", "{\"name\":\"g3\"}", HttpReponseCreateGroup.class));
        // The switch to login is posted to the main looper, so the looper is run before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN)));
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each turn. On timeout it just
     * returns, and the asserts that follow report the failure.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
