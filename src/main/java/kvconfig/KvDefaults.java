package kvconfig;

import com.mi.drariro.kv.KvPreferences;

import app.drariro.XorBase64Cipher;

/**
 * Defaults of the key-value stores: keys and string values are kept XOR-masked and Base64-coded.
 */
public final class KvDefaults {
    public static final KvPreferences.Encoder defaultEncoder = new XorBase64Cipher();

    private KvDefaults() {
    }
}
