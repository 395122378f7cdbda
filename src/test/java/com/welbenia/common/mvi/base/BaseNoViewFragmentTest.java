package com.welbenia.common.mvi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welbenia.common.mvvm.BaseApplication;
import com.xiaomi.tinygame.login.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A fragment without a view that the user leaves, for another page on the back stack or detached,
 * and comes back to: it is still on the bus, and its lazy start has run once. A fragment with a
 * view, detached and attached again at once, keeps the binding of its new view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseNoViewFragmentTest {

    public static class LazyPart extends BaseNoViewFragment {
        int started;
        int notices;

        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void bindListener(Bundle savedInstanceState) {
        }

        @Override
        public boolean isLazyLoad() {
            return true;
        }

        @Override
        public void startDo() {
            super.startDo();
            started++;
        }

        @Subscribe(tags = {@Tag("base_no_view_notice")}, thread = EventThread.MAIN_THREAD)
        public void onNotice(String notice) {
            notices++;
        }
    }

    public static class ViewPart extends BaseFragment<ActivityLoginBinding> {
        @Override
        public void initData(Bundle savedInstanceState) {
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void bindListener(Bundle savedInstanceState) {
        }

        @Override
        public Integer getContentView(Bundle savedInstanceState) {
            return null;
        }
    }

    @Test
    public void detachedAndAttachedAgainAtOnceItKeepsTheBindingOfItsNewView() {
        BaseApplication.setINSTANCE(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        ViewPart part = new ViewPart();
        manager.beginTransaction().add(android.R.id.content, part).commitNow();
        manager.beginTransaction().detach(part).commitNow();
        manager.beginTransaction().attach(part).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(part.getView(), part.getMBinding().getRoot());
        controller.pause().stop().destroy();
    }

    @Test
    public void backFromThePageOnTopItStillHearsTheBusAndDoesNotStartAgain() {
        leaveAndComeBack(false);
    }

    @Test
    public void detachedAndAttachedAgainItStillHearsTheBusAndDoesNotStartAgain() {
        leaveAndComeBack(true);
    }

    private static void leaveAndComeBack(boolean detach) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        LazyPart part = new LazyPart();
        manager.beginTransaction().add(android.R.id.content, part).commitNow();
        if (detach) {
            manager.beginTransaction().detach(part).commitNow();
            manager.beginTransaction().attach(part).commitNow();
        } else {
            manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
            manager.executePendingTransactions();
            manager.popBackStackImmediate();
        }
        shadowOf(Looper.getMainLooper()).idle();

        RxBus.get().post("base_no_view_notice", "shown");
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();

        assertEquals(1, part.notices);
        assertEquals(1, part.started);
    }
}
