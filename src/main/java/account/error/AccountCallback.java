/*
 * Callback contract with one hook for success and one for failure, neither carrying any data.
 */
package account.error;

public interface AccountCallback {
    void onSuccess();

    void onError();
}
