/*
 * Holds one secret's tokens in memory and mirrors them to the account's key-value store. Whether
 * the owning secret is a UserSecret decides, in every method that touches the store, between plain
 * keys and keys prefixed "channel_". The loading constructor reads all seven values, defaulting
 * each to an empty string. saveB2Tokens moves the current b2 pair into the old pair and persists
 * everything. clear and clearB2Tokens empty the fields and remove the matching keys. The fields
 * are volatile, so unlocked getters see the latest write.
 */
package drariro.secret;

import androidx.annotation.NonNull;

import com.mi.drariro.kv.KvPreferences;
import com.mi.drariro.kv.KvStoreImpl;

import drariro.cache.KvStoreRegistry;

import app.log2.LoggerRegistry;

import java.nio.charset.StandardCharsets;

public final class DrariRoSecretHelper {

    /**
     * Used only for its runtime type, which chooses the store key names.
     */
    public final Secret secret;
    public final int accountId;

    public volatile String userId;
    public volatile String serviceToken;
    public volatile String security;
    public volatile String b2Token;
    public volatile String oldB2Token;
    public volatile String b2Security;
    public volatile String oldB2Security;


    public DrariRoSecretHelper(@NonNull Secret secret, int appId, int accountId) {
        this.secret = secret;
        this.accountId = accountId;
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(accountId);
        if (secret instanceof UserSecret) {
            userId = preferences.getString("user_id", "");
            serviceToken = preferences.getString("service_token", "");
            security = preferences.getString("s_security", "");
            b2Token = preferences.getString("b2_token", "");
            b2Security = preferences.getString("b2_security", "");
            oldB2Token = preferences.getString("old_b2_token", "");
            oldB2Security = preferences.getString("old_b2_security", "");
        } else {
            userId = preferences.getString("channel_user_id", "");
            serviceToken = preferences.getString("channel_service_token", "");
            security = preferences.getString("channel_s_security", "");
            b2Token = preferences.getString("channel_b2_token", "");
            b2Security = preferences.getString("channel_b2_security", "");
            oldB2Token = preferences.getString("channel_old_b2_token", "");
            oldB2Security = preferences.getString("channel_old_b2_security", "");
        }
    }

    /**
     * Copies every field without reading the store. The owning secret reference is shared with the
     * source, so this helper checks the source's type.
     */
    public DrariRoSecretHelper(@NonNull DrariRoSecretHelper helper) {
        secret = helper.secret;
        accountId = helper.accountId;
        userId = helper.userId;
        serviceToken = helper.serviceToken;
        security = helper.security;
        b2Token = helper.b2Token;
        b2Security = helper.b2Security;
        oldB2Token = helper.oldB2Token;
        oldB2Security = helper.oldB2Security;
    }

    public final synchronized void clear() {
        userId = "";
        serviceToken = "";
        security = "";
        b2Token = "";
        b2Security = "";
        oldB2Token = "";
        oldB2Security = "";
        // The three identity keys are removed on this editor, but only the apply inside
        // removeB2Keys commits them, since it receives the same editor.
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(accountId);
        KvPreferences.KvEditor editor = preferences.edit();
        KvStoreImpl.EditorImpl kvEditor = (KvStoreImpl.EditorImpl) editor;
        if (secret instanceof UserSecret) {
            kvEditor.removeKey("user_id");
            kvEditor.removeKey("service_token");
            kvEditor.removeKey("s_security");
        } else {
            kvEditor.removeKey("channel_user_id");
            kvEditor.removeKey("channel_service_token");
            kvEditor.removeKey("channel_s_security");
        }
        removeB2Keys(editor);
    }

    /**
     * Calls apply itself, so callers must queue any other removals on the same editor before
     * calling it.
     */
    public final void removeB2Keys(@NonNull KvPreferences.KvEditor editor) {
        KvStoreImpl.EditorImpl kvEditor = (KvStoreImpl.EditorImpl) editor;
        if (secret instanceof UserSecret) {
            kvEditor.removeKey("b2_token");
            kvEditor.removeKey("b2_security");
            kvEditor.removeKey("old_b2_token");
            kvEditor.removeKey("old_b2_security");
            kvEditor.apply();
        } else {
            kvEditor.removeKey("channel_b2_token");
            kvEditor.removeKey("channel_b2_security");
            kvEditor.removeKey("channel_old_b2_token");
            kvEditor.removeKey("channel_old_b2_security");
            kvEditor.apply();
        }
    }

    public final synchronized void saveB2Tokens(byte[] bTokens, byte[] bSecurity) {
        // If either array is null or empty, it logs an error and returns, with every field and
        // stored value unchanged.
        if (bTokens == null || bTokens.length == 0 || bSecurity == null || bSecurity.length == 0) {
            LoggerRegistry.getLogger(accountId)
                    .e("DrariRoSecretHelper", "login error:b2Token or b2Security is invalidate.");
            return;
        }
        // The old pair is taken before the new values are decoded. After saves of A then B,
        // b2Token is B and oldB2Token is A. On the first save, the old pair takes whatever the
        // constructor loaded, often empty strings.
        oldB2Token = b2Token;
        oldB2Security = b2Security;
        b2Token = new String(bTokens, StandardCharsets.UTF_8);
        b2Security = new String(bSecurity, StandardCharsets.UTF_8);
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(accountId);
        if (secret instanceof UserSecret) {
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
            // userId, serviceToken and security are written with null mapped to an empty string. A
            // service token chosen by AbstractSecret.selectPublicKey is first persisted here.
            editor.putStringValue("user_id", userId == null ? "" : userId);
            editor.putStringValue("service_token", serviceToken == null ? "" : serviceToken);
            editor.putStringValue("s_security", security == null ? "" : security);
            editor.putStringValue("b2_token", b2Token);
            editor.putStringValue("b2_security", b2Security);
            editor.putStringValue("old_b2_token", oldB2Token);
            editor.putStringValue("old_b2_security", oldB2Security);
            editor.apply();
        } else {
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
            editor.putStringValue("channel_user_id", userId == null ? "" : userId);
            editor.putStringValue("channel_service_token", serviceToken == null ? "" : serviceToken);
            editor.putStringValue("channel_s_security", security == null ? "" : security);
            editor.putStringValue("channel_b2_token", b2Token);
            editor.putStringValue("channel_b2_security", b2Security);
            editor.putStringValue("channel_old_b2_token", oldB2Token);
            editor.putStringValue("channel_old_b2_security", oldB2Security);
            editor.apply();
        }
    }

    /**
     * Empties only the four b2 values, in memory and in the store, and leaves userId, serviceToken
     * and security in place.
     */
    public final synchronized void clearB2Tokens() {
        b2Token = "";
        b2Security = "";
        oldB2Token = "";
        oldB2Security = "";
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(accountId);
        removeB2Keys(preferences.edit());
    }

}
