package account.data;

/**
 * A query for the accounts bound to a phone number.
 */
public final class PhoneAccountInfo {
    public final String phone;

    public PhoneAccountInfo(String phone) {
        this.phone = phone;
    }
}
