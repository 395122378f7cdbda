// Stand-in for the account SDK's privacy-data library (not served by any registry): the checked
// exception that its privacy-data readers throw. Only the type is called.
package com.xiaomi.account.privacy_data.lib;

public class PrivacyDataException extends Exception {
    public PrivacyDataException(String message) {
        super(message);
    }
}
