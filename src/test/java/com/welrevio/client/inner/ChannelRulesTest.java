/*
 * Tests SGChannel's shared behaviour through NamedChannel, a minimal subclass, and dynamic proxies
 * that record "prefix.method:firstArg" into calls. It checks the order in which
 * UserCallBackWrapper tells monitors and the game, which methods handleOpenCall will run by name,
 * and that the default exit, real-name and logout calls accept null arguments without throwing.
 */
package com.welrevio.client.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.welrevio.client.api.callback.PayCallBack;
import com.welrevio.client.api.callback.SGGenericCallBack;
import com.welrevio.client.api.callback.UserCallBack;
import com.welrevio.client.api.entity.PayInfo;
import com.welrevio.client.inner.callback.UserCallBackWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** SGChannel's rules: the wrapper's order, handleOpenCall's lookup, the default answers to null callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    private final List<String> calls = new ArrayList<String>();

    static class NamedChannel extends SGChannel {
        @Override
        public String getChannelId() {
            return "named";
        }

        @Override
        public void login(Activity activity, String params) {
        }

        @Override
        public void pay(Activity activity, PayInfo payInfo, PayCallBack listener) {
        }

        /**
         * Public methods with zero, one and three parameters, plus one private method, cover each
         * case of the handleOpenCall lookup.
         */
        public String version() {
            return "v1";
        }

        public String echo(Object object) {
            return "echo " + object;
        }

        /**
         * This shape mirrors handleOpenCall's (object, callback, param) arguments, so "open" with
         * 7 and "p" answers "7 p".
         */
        public String open(Object object, SGGenericCallBack callBack, String param) {
            return object + " " + param;
        }

        private String secret() {
            return "secret";
        }
    }

    private <T> T recorder(Class<T> type, String prefix) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Reads args[0] without a check, so every proxied call in this file must have at least
            // one argument. All the asserted methods do.
            calls.add(prefix + method.getName() + ":" + args[0]);
            return null;
        }));
    }

    @Test
    public void theWrapperTellsEveryMonitorBeforeTheGameAndKeepsChannelInfoForTheGame() {
        List<SGDataMonitor> monitors = List.of(recorder(SGDataMonitor.class, "m1."), recorder(SGDataMonitor.class, "m2."));
        UserCallBackWrapper wrapper = new UserCallBackWrapper(recorder(UserCallBack.class, "game."), monitors);
        wrapper.onLoginFail(500, "app", "bad");
        wrapper.onInitSuccess(200, "app", "ok");
        wrapper.onLoginChannleInfo(200, "{}");
        // Fail and init each go to m1, then m2, then the game. Channel info goes only to the game
        // and never to the monitors.
        assertEquals(List.of("m1.onLoginFail:500", "m2.onLoginFail:500", "game.onLoginFail:500",
                "m1.onInitSuccess:200", "m2.onInitSuccess:200", "game.onInitSuccess:200", "game.onLoginChannleInfo:200"), calls);
    }

    @Test
    public void handleOpenCallRunsOnlyWhatTheChannelItselfDeclares() {
        NamedChannel channel = new NamedChannel();
        // A method with no parameters still runs when all three arguments are null.
        assertEquals("v1", channel.handleOpenCall("version", null, null, null));
        assertEquals("echo 5", channel.handleOpenCall("echo", 5, null, null));
        assertEquals("7 p", channel.handleOpenCall("open", 7, null, "p"));
        // inherited, private, unknown, and the lookup itself
        assertNull(channel.handleOpenCall("getUserState", null, null, null));
        assertNull(channel.handleOpenCall("secret", null, null, null));
        assertNull(channel.handleOpenCall("none", null, null, null));
        assertNull(channel.handleOpenCall("handleOpenCall", null, null, null));
    }

    @Test
    public void theDefaultExitAndRealNameIgnoreAMissingCallback() {
        NamedChannel channel = new NamedChannel();
        // Passes if none of the three calls throws when given null.
        channel.exit(null, null, "");
        channel.getSGRealNameInfo(null);
        channel.logout(null, "");
    }
}
