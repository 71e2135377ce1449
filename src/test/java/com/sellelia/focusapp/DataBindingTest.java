/*
 * Checks that the data bindings behind the feedback screen, its photo tiles and the train tab's
 * included header hold the very views their layouts inflate. The feedback test drives the screen
 * directly. The train-tab test first registers and logs in a phone against a local backend,
 * creates a child and stores the token, then waits for the header to show the child's name.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.sellelia.focusapp.backend.Backend;
import com.sellelia.focusapp.databinding.FragmentHpTrainBinding;
import com.sellelia.focusapp.databinding.FragmentHpTrainBindingImpl;
import com.sellelia.focusapp.databinding.FragmentHpTrainHeadBindingImpl;
import com.sellelia.focusapp.databinding.ItemOpiniondetailBinding;
import com.sellelia.focusapp.databinding.ItemOpiniondetailBindingImpl;
import com.sellelia.focusapp.databinding.OpinionActivityBinding;
import com.sellelia.focusapp.databinding.OpinionActivityBindingImpl;
import com.sellelia.focusapp.me.view.OpinIonActivity;
import com.sellelia.focusapp.train.view.fragment.HpTrainFragment;
import com.sellelia.focusapp.utils.network.RequestUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import xyz.doikki.dkplayer.app.MyApplication;

/** The bindings the screens get through DataBindingUtil hold the views of their layouts. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final Backend backend = new Backend();

    @After
    public void tearDown() {
        // Screens and pending requests are ended before the backend is stopped.
        Teardown.endScreensAndRequests();
        backend.stop();
    }

    /** An activity (BaseActivity's setContentView) and a list item (the adapter's DataBindingUtil.bind). */
    @Test
    public void feedbackScreenAndItsPhotoTileAreBound() {
        OpinIonActivity activity = Robolectric.buildActivity(OpinIonActivity.class).setup().get();
        OpinionActivityBinding binding = activity.dataBindingUtil;
        assertTrue(binding instanceof OpinionActivityBindingImpl);
        assertSame(activity.findViewById(R.id.edit_content), binding.editContent);
        assertSame(activity.findViewById(R.id.type_detail), binding.typeDetail);

        // The typed length reaches indexText through the binding's contentIndex expression.
        ((EditText) activity.findViewById(R.id.edit_content)).setText("专注训练");
        // The binding applies the new text on a later main-looper pass, so the looper is advanced
        // before indexText is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The four typed characters give a count of 4 against a limit of 500.
        assertEquals("4/500", ((TextView) activity.findViewById(R.id.indexText)).getText().toString());

        // The first tile in typeDetail was bound when it was created, so getBinding returns that
        // binding instead of null.
        View tile = binding.typeDetail.getChildAt(0);
        ItemOpiniondetailBinding item = DataBindingUtil.getBinding(tile);
        assertTrue(item instanceof ItemOpiniondetailBindingImpl);
        assertSame(tile.findViewById(R.id.image), item.image);
        assertEquals(View.GONE, item.delete.getVisibility());
    }

    /** A tab fragment (BaseFragment's inflate) whose include shows the child from the backend. */
    @Test
    public void trainTabShowsTheChildInItsIncludedHeader() throws Exception {
        // The port returned by start is put into BASE_URL, so every RequestUtil built after this
        // line talks to the local backend.
        RequestUtil.BASE_URL = "http://127.0.0.1:" + backend.start(0);
        RequestUtil requestUtil = new RequestUtil();
        String phone = "13900000071";
        // A code must be requested first, because lastCode(phone) below reads the code the backend
        // issued for this phone.
        requestUtil.http.sync(requestUtil.GET_CODE()).addBodyPara("phone", phone).addBodyPara("is_register", "0").post();
        String token = JsonParser.parseString(requestUtil.http.sync(requestUtil.LOGIN()).addBodyPara("phone", phone)
                .addBodyPara("code", backend.lastCode(phone)).post().getBody().toString())
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // The child created here, with the token as access-token, is the one whose name the header
        // must later show.
        requestUtil.http.sync(requestUtil.FILL_BABY()).addHeader("access-token", token)
                .addBodyPara("name", "小明").addBodyPara("sex", "1").addBodyPara("age", "1420070400").post();
        // The token is committed before HpActivity is built, so the screen finds it when it
        // starts.
        MyApplication.getInstance().getSharedPreferences("com.sellelia.focusapp", Context.MODE_PRIVATE)
                .edit().putString("access_token", token).commit();

        HpActivity activity = Robolectric.buildActivity(HpActivity.class).setup().get();
        HpTrainFragment fragment = null;
        // If no HpTrainFragment is attached, fragment stays null and the next use of it throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HpTrainFragment) fragment = (HpTrainFragment) f;
        }
        FragmentHpTrainBinding binding = fragment.dataBindingUtil;
        assertTrue(binding instanceof FragmentHpTrainBindingImpl);
        assertTrue(binding.userAvatar instanceof FragmentHpTrainHeadBindingImpl);
        View view = fragment.getView();
        // The include's root is the view carrying the userAvatar id, so both lookups reach the
        // same object.
        assertSame(view.findViewById(R.id.userAvatar), binding.userAvatar.getRoot());
        assertSame(view.findViewById(R.id.ivGender), binding.userAvatar.ivGender);

        TextView name = view.findViewById(R.id.tvName);
        // The name shows only after the backend answers, so each round idles the looper for 100 ms
        // and sleeps 30 ms. After 100 rounds it gives up and the assertion below fails.
        for (int i = 0; i < 100 && !"小明".contentEquals(name.getText()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertEquals("小明", name.getText().toString());
        Guides.close(); // no ring yet: the train tab's first-use guide
    }
}
