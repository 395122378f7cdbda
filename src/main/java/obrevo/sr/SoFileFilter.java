/*
 * Accepts any file name ending in ".so", case-sensitively, whatever the directory.
 */
package obrevo.sr;

import java.io.File;
import java.io.FilenameFilter;

public final class SoFileFilter implements FilenameFilter  {

    @Override
    public boolean accept(File now, String fileName) {
        if (fileName.endsWith(".so")) {
            return true;
        } else {
            return false;
        }
    }
}
