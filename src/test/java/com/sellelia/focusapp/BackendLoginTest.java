package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ejlchina.okhttps.SHttpTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.utils.network.RequestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login by SMS code and the token rule, through RequestUtil against the in-process backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {

    private final Backend backend = new Backend();
    private RequestUtil requestUtil;

    @Before
    public void setUp() throws Exception {
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        requestUtil = new RequestUtil();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static JsonObject json(SHttpTask task, String method) {
        return JsonParser.parseString(task.request(method).getBody().toString()).getAsJsonObject();
    }

    @Test
    public void smsCodeGivesTokenAndTheTokenKeepsTheBaby() {
        String phone = "13900000002";
        assertEquals(1, json(requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0"), "POST").get("status").getAsInt());
        String code = backend.lastCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(0, json(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", wrong), "POST").get("status").getAsInt());

        JsonObject login = json(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone).addBodyPara("code", code), "POST");
        assertEquals(1, login.get("status").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();

        JsonObject refused = json(requestUtil.http.sync(requestUtil.FILL_BABY()).addHeader("access-token", RequestUtil.DEFAULT_TOKEN()), "GET");
        assertEquals(0, refused.get("status").getAsInt());
        assertNotEquals("", refused.get("message").getAsString());

        assertEquals(1, json(requestUtil.http.sync(requestUtil.FILL_BABY()).addHeader("access-token", token)
                .addBodyPara("name", "小红").addBodyPara("sex", "2").addBodyPara("age", "1420070400"), "POST").get("status").getAsInt());
        JsonObject babies = json(requestUtil.http.sync(requestUtil.FILL_BABY()).addHeader("access-token", token), "GET");
        assertEquals("小红", babies.getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
    }
}
