package com.welbenia.common.plugin;

/** Opens the feedback page of the app that loads the cloud plugin; that app hands it in. */
public interface IServiceFeedback {
    void openFeedbackPage();
}
