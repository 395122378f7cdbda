/*
 * Base for secrets that keep their tokens in a shared DrariRoSecretHelper, which stores them per
 * account. The seeding constructor lets the helper load the stored values. It writes the built-in
 * key list under "channel_public_key" when that entry is absent or empty. When either the service
 * token or the security is empty, it picks a random key for them, then builds a random privacy
 * key. The second constructor takes an existing helper and privacy key without touching the store,
 * and copies use it. The getters only read the helper's fields.
 */
package drariro.secret;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mi.drariro.kv.KvStoreImpl;
import com.mi.drariro.sdk.data.PublicKey;
import com.mi.drariro.sdk.data.PublicKeySet;

import drariro.cache.KvStoreRegistry;

import java.security.SecureRandom;
import java.util.Random;

public abstract class AbstractSecret implements Secret {

    /**
     * Four built-in key strings. Each one's array index, as a string, becomes its id, so the
     * seeded ids are "0" to "3".
     */
    public static final String[] publicKeys = {
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyyJogBGwLOXYp71IhCQuS0dqkrT0B62qat/P2kB/vdIC+eS0egYcGIvh73VQB6nyc4/jb5pdLeMyImf64EIwIfMqa6iWl0MBI9oXwjs9Dct70PE8FvtcwjUz/1ts0nBF/0vkll8f2W5XlcciEHuXBvBjOcshL866/w3f+Bg5woQIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6Tvnsh5NM6WBzRqkHS5pyijmQ/W5LaL41CS7UGFNZlsl7/dke9Rt8tErcjzydbQ+fbXMD8dw36yIV64Q7CSkWr/qmy69/wBuijWWX4evFe557y5xm8GjhAPu4Yjz8TidqbI2H2EzSEjFltmSx2gpxEts//ifjLcMKhR43HSIKwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDp9WJz0gTAQP5oneVMs+ubmBDn7uFbNJOetNH19Ze+4EyYxyg7zPr9rGlWuNmiQzd7KeHB6uOOBTOIYtRl0J/z4fx5aPejleHfJEd8urjkMCEReDTLKrFa0IeBHRqy8FyGjMtVQJUw9V30Jvy7WFFB07rTw1Lt2mJsQOpPt4CjPwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD+qNU/W2iWBi5APoJ9nOSgD1IFCI18OQ6ksWDqjWK0GIpOU0wapEa9cVKbbhDkGwpX5I5JEuHygPsAEMWLRF6zr9h5RqdOjISlaeAU4nwsd4dJRNHeHON5COkGo38Eu9PJSGzOed7sjCC7XxCI+E2N7hiaFRQlF2obHQch6Cnb9wIDAQAB"
    };

    public DrariRoSecretHelper helper;
    public final String privacyKey;


    public AbstractSecret(int appId, int accountId) {
        // The helper is created first because it loads the stored tokens that the empty check
        // below inspects. It is passed this so it can choose store key names by type; as this is
        // not a UserSecret, it uses the "channel_" keys.
        helper = new DrariRoSecretHelper(this, appId, accountId);

        // Seed the stored channel public keys with the built-in ones when none are stored
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(accountId);
        PublicKeySet publicKeys = (PublicKeySet) preferences.getParcelable("channel_public_key", PublicKeySet.CREATOR);
        if (publicKeys == null || publicKeys.isEmpty()) {
            publicKeys = new PublicKeySet(AbstractSecret.publicKeys.length);
            for (int i = 0; i < AbstractSecret.publicKeys.length; i++) {
                String id = String.valueOf(i);
                String key = AbstractSecret.publicKeys[i];
                publicKeys.add(new PublicKey(id, key));
            }
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
            editor.putParcelableValue("channel_public_key", publicKeys);
            editor.apply();
        }


        String serviceToken = helper.serviceToken;
        String security = helper.security;
        // selectPublicKey only sets the helper fields in memory. They reach the store later, when
        // saveB2Tokens writes the service token and security along with the b2 values.
        if (TextUtils.isEmpty(serviceToken) || TextUtils.isEmpty(security)) {
            selectPublicKey();
        }

        StringBuilder builder = new StringBuilder(16);
        Random random = new SecureRandom();
        for (int i = 0; i < 16; i++) {
            // nextInt(25) yields 0 to 24, so each of the 16 characters falls between 'a' and 'y'.
            builder.append((char) (97 + random.nextInt(25)));
        }
        privacyKey = builder.toString();
    }

    public AbstractSecret(@NonNull DrariRoSecretHelper helper, String privacyKey) {
        this.helper = helper;
        this.privacyKey = privacyKey;
    }

    @Override
    public final synchronized String getServiceToken() {
        return helper.serviceToken;
    }

    @Override
    public final synchronized String getSecurity() {
        return helper.security;
    }

    @Override
    public final String getB2Token() {
        return helper.b2Token;
    }

    @Override
    public final String getB2Security() {
        return helper.b2Security;
    }

    @Override
    public final String getOldB2Token() {
        return helper.oldB2Token;
    }

    @Override
    public final String getOldB2Security() {
        return helper.oldB2Security;
    }

    @Override
    public final String getUserId() {
        return helper.userId;
    }

    @Override
    public final int getType() {
        // Channel-style secrets report type 2, while UserSecret reports 1.
        return 2;
    }

    @Override
    public final void clearB2Tokens() {
        helper.clearB2Tokens();
    }

    // Picks a random public key and stores its id and key as service token and security
    public final void selectPublicKey() {
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(helper.accountId);
        PublicKeySet publicKeys = (PublicKeySet) preferences.getParcelable("channel_public_key", PublicKeySet.CREATOR);
        final PublicKey key;
        // Falls back to the built-in array when the store holds no key list. The id is then the
        // array index, matching the ids the seeding constructor writes.
        if (publicKeys == null || publicKeys.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(AbstractSecret.publicKeys.length);
            String id = String.valueOf(index);
            String value = AbstractSecret.publicKeys[index];
            key = new PublicKey(id, value);
        } else {
            Random random = new Random();
            int index = random.nextInt(publicKeys.size());
            key = (PublicKey) publicKeys.get(index);
        }
        // Guards against a null entry in the stored set, leaving both helper fields unchanged.
        if (key == null) {
            return;
        }

        String id = key.getId();
        // Each field is written while holding the helper's monitor, the same lock its clear,
        // saveB2Tokens and clearB2Tokens methods take.
        synchronized (helper) {
            helper.serviceToken = id;
        }

        String value = key.getKey();
        synchronized (helper) {
            helper.security = value;
        }
    }
}
