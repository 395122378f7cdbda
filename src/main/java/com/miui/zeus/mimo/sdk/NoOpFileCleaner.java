/*
 * Provides a FileConsumer whose accept leaves the file untouched and returns at once.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;

public class NoOpFileCleaner implements FileConsumer {
    @Override
    public void accept(File file) throws IOException {
    }
}
