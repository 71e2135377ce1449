/*
 * Robolectric tests that subclass a real activity and a real fragment to record their setup hooks,
 * in the order they run, in one shared static list. The list is cleared before each test, and each
 * test checks the recorded order along with what the screen shows afterwards.
 */
package com.sellelia.focusapp;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sellelia.focusapp.home.fragment.KechengMessageFragment;
import com.sellelia.focusapp.me.view.fragment.EditPhoneActivity;
import com.sellelia.focusapp.utils.comm.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BaseActivity and BaseFragment call the screens' initView, initData and lazyLoad in order. */
@RunWith(RobolectricTestRunner.class)
public class BaseLifeCycleTest {
    /**
     * Static so that framework-created instances can reach it. Because it survives between tests,
     * setUp clears it.
     */
    static final List<String> calls = new ArrayList<>();

    public static class EditPhone extends EditPhoneActivity {
        @Override
        protected void initView(Bundle savedInstanceState) {
            // The call is recorded before super runs, so the entry appears even if the real hook
            // fails afterwards.
            calls.add("initView");
            super.initView(savedInstanceState);
        }

        @Override
        protected void initData() {
            calls.add("initData");
            super.initData();
        }
    }

    public static class Messages extends KechengMessageFragment {
        @Override
        protected void initView(View view) {
            calls.add("initView");
            super.initView(view);
        }

        @Override
        protected void initData() {
            calls.add("initData");
            super.initData();
        }

        @Override
        protected void lazyLoad() {
            // Does not call super, so the real lazy load never runs and the test only sees when it
            // would have run.
            calls.add("lazyLoad");
        }
    }

    @Before
    public void setUp() {
        calls.clear();
    }

    @Test
    public void activityBindsThenInitViewThenInitData() {
        // Saved before the activity is built, because the screen shows the number once set up. The
        // assertion below expects 13812345678 to appear masked as 138****5678.
        SharedPreferencesUtil.savePhone(RuntimeEnvironment.getApplication(), "13812345678");
        EditPhone activity = Robolectric.buildActivity(EditPhone.class).setup().get();
        assertEquals(Arrays.asList("initView", "initData"), calls);
        assertEquals(activity.getString(R.string.dangqianshoujihao) + " 138****5678",
                ((TextView) activity.findViewById(R.id.phone)).getText().toString());
    }

    /** As the home tabs are switched: added hidden, shown, hidden and shown again. */
    @Test
    public void fragmentLoadsLazilyOnceWhenFirstShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        Messages fragment = new Messages();
        // The subclass is created directly so its overrides run. It takes its arguments from
        // newInstance with an empty list, which is why the no-data view is visible.
        fragment.setArguments(KechengMessageFragment.newInstance(new ArrayList<>()).getArguments());
        fm.beginTransaction().add(android.R.id.content, fragment).hide(fragment).commitNow();
        assertEquals(Arrays.asList("initView", "initData"), calls);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.no_data).getVisibility());

        // Show, hide, show: the first show triggers lazyLoad and the second show adds nothing.
        fm.beginTransaction().show(fragment).commitNow();
        fm.beginTransaction().hide(fragment).commitNow();
        fm.beginTransaction().show(fragment).commitNow();
        assertEquals(Arrays.asList("initView", "initData", "lazyLoad"), calls);
    }
}
