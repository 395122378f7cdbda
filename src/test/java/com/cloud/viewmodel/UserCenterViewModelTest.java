package com.cloud.viewmodel;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welbenia.common.manager.DrariroAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * The game page's member status, as a new game's page asks for it on its resume while the account
 * is still cleared (the page of the game it replaced clears it as it closes; the gate's "start new
 * game"): the request goes out without a user and answers through the model's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserCenterViewModelTest {

    @Test
    public void memberStatusWithTheAccountClearedAnswersNone() throws Exception {
        Screens.cloudBackend();
        DrariroAccount.resetDrariroAccount();
        UserCenterViewModel model = new UserCenterViewModel();
        boolean[] answered = {false};
        model.getMemberStatusLiveData().observeForever(status -> answered[0] = status == null);
        model.getMemberStatus();
        assertTrue(Screens.waitFor(() -> answered[0]));
    }
}
