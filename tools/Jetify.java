import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * java -cp JETIFIER_CLASSPATH Jetify.java AARS_TXT OUT_DIR NAME...
 * Rewrites the AARs of AARS_TXT (':'-separated) whose file name starts with one of NAME from the old
 * support library to AndroidX (jetifier-processor, default config), into OUT_DIR, and points
 * AARS_TXT at the rewritten copies.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Path list = Path.of(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        List<String> aars = new ArrayList<>();
        for (String aar : Files.readString(list).trim().split(":")) {
            File from = new File(aar);
            for (int i = 2; i < args.length; i++) {
                if (from.getName().startsWith(args[i])) {
                    File to = new File(out, from.getName());
                    if (!to.exists() || to.lastModified() < from.lastModified()) {
                        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                                false, false, true, false, false, null)
                                .transform2(Set.of(new FileMapping(from, to)), true, false);
                        System.out.println("jetify: " + from.getName());
                    }
                    aar = to.getPath();
                }
            }
            aars.add(aar);
        }
        Files.writeString(list, String.join(":", aars));
    }
}
