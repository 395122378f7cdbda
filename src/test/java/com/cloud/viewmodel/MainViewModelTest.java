package com.cloud.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.cloud.business.net.BusinessRepository;
import com.cloud.business.net.IApi;
import com.cloud.common.net.entity.ApiResponse;
import com.welbenia.common.manager.DrariroAccount;
import com.tencent.mmkv.MMKV;
import com.zennorio.xianjian.mi.bean.FeedModuleBeanResult;
import com.zennorio.xianjian.mi.bean.GameRecordBean;
import com.zennorio.xianjian.mi.bean.MainItemBeanResult;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * The home feed's first page with an account signed in: it is asked for with the account's recent
 * games, and its total is the page's, as on the pages after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainViewModelTest {

    @Test
    public void aSignedInRefreshCountsThePagesTotalNotTheRecentGames() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        MMKV.initialize(app);
        DrariroAccount.parse("42", "token", "");
        // the backend's answers: a feed of 40 in all, and 3 recent games
        IApi api = (IApi) Proxy.newProxyInstance(IApi.class.getClassLoader(), new Class<?>[]{IApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getResourcePageInfo")) {
                        return new ApiResponse<>(new FeedModuleBeanResult(40, Collections.emptyList()), 0, "", null);
                    }
                    if (method.getName().equals("getGameRecord")) {
                        return new ApiResponse<>(new GameRecordBean(1, 24, 3, null), 0, "", null);
                    }
                    return null;
                });
        BusinessRepository repository = new BusinessRepository();
        Field service = BusinessRepository.class.getDeclaredField("mService$delegate");
        service.setAccessible(true);
        service.set(repository, kotlin.LazyKt.lazyOf(api));
        MainViewModel model = new MainViewModel();
        Field modelRepository = BaseViewModel.class.getDeclaredField("mRepository");
        modelRepository.setAccessible(true);
        modelRepository.set(model, repository);
        Object[] result = {null};
        model.getFeedRefreshLiveData().observeForever(response -> result[0] = response);
        try {
            model.loadFeed(1, "home", 1, 10);

            assertTrue(Screens.waitFor(() -> result[0] != null));
            assertEquals(Integer.valueOf(40), ((MainItemBeanResult) ((ApiResponse<?>) result[0]).getData()).getTotalCount());
        } finally {
            DrariroAccount.resetDrariroAccount();
        }
    }
}
