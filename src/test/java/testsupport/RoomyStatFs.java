package testsupport;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Device state: a phone whose storage has room (4 GB, half of it free) from the moment the app
 * starts; Robolectric's own StatFs reports 0 blocks unless a test registers a path, which it can
 * only do after the application has read the free space.
 */
@Implements(StatFs.class)
public class RoomyStatFs extends ShadowStatFs {

    private static final int BLOCKS = 1 << 20;

    @Implementation
    @Override
    protected int getBlockCount() {
        return BLOCKS;
    }

    @Implementation
    @Override
    protected long getBlockCountLong() {
        return BLOCKS;
    }

    @Implementation
    @Override
    protected int getAvailableBlocks() {
        return BLOCKS / 2;
    }

    @Implementation
    @Override
    protected long getAvailableBlocksLong() {
        return BLOCKS / 2;
    }

    @Implementation
    @Override
    protected int getFreeBlocks() {
        return BLOCKS / 2;
    }

    @Implementation
    @Override
    protected long getFreeBlocksLong() {
        return BLOCKS / 2;
    }
}
