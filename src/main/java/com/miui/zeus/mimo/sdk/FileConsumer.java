/*
 * Callback that receives a File and may fail with an IOException.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;

public interface FileConsumer {
    void accept(File file) throws IOException;
}
