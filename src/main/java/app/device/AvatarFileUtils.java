package app.device;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the avatar of an account is kept on this device: one file per avatar address.
 */
public final class AvatarFileUtils {

    private AvatarFileUtils() {
    }

    public static File getAvatarFile(Context context, String avatarAddress) {
        if (context == null || TextUtils.isEmpty(avatarAddress)) {
            return null;
        }
        String name = Uri.parse(avatarAddress).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = Integer.toHexString(avatarAddress.hashCode());
        }
        return new File(new File(context.getFilesDir(), "avatars"), name);
    }
}
