package urlload;

/**
 * A screen that the account web view reports its URL loads to.
 */
public interface UrlLoadListener {
    void onUrlLoadFinished(String url);
}
