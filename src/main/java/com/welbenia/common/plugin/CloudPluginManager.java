package com.welbenia.common.plugin;

/** Keeps what the host app hands to the cloud plugin and passes the plugin's requests on to it. */
public final class CloudPluginManager {

    private static final CloudPluginManager INSTANCE = new CloudPluginManager();

    private IServiceFeedback serviceFeedback;

    private CloudPluginManager() {
    }

    public static CloudPluginManager getInstance() {
        return INSTANCE;
    }

    public void setServiceFeedback(IServiceFeedback serviceFeedback) {
        this.serviceFeedback = serviceFeedback;
    }

    /** Opens the host's feedback page; without one handed in, nothing opens. */
    public void openFeedbackPage() {
        if (serviceFeedback != null) {
            serviceFeedback.openFeedbackPage();
        }
    }
}
