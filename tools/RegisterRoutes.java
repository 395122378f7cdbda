import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * java -cp ASM_CLASSPATH RegisterRoutes.java CLASSES_DIR
 * Does in CLASSES_DIR what ARouter's register plugin does on a phone build: the body of arouter-api's
 * LogisticsCenter.loadRouterMap() becomes "registerByPlugin = false; register(name); ..." with one call
 * for each route table class of com/alibaba/android/arouter/routes (ARouter$$Root$$*,
 * ARouter$$Providers$$*, ARouter$$Interceptors$$*; the app's and arouter-api's own), so that
 * ARouter.init loads them without scanning dex files, of which there are none under Robolectric.
 * The whole body is written anew, so running it again on a rewritten class gives the same class.
 */
public class RegisterRoutes {
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        List<String> tables = new ArrayList<>();
        String[] names = new File(classes, ROUTES).list();
        for (String name : names == null ? new String[0] : names) {
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$[^$]+\\.class")) {
                tables.add((ROUTES + "/" + name.substring(0, name.length() - 6)).replace('/', '.'));
            }
        }
        Collections.sort(tables);
        File center = new File(classes, CENTER + ".class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM8, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature,
                                             String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, descriptor, signature, exceptions);
                if (!name.equals("loadRouterMap") || !descriptor.equals("()V")) {
                    return mv;
                }
                mv.visitCode();
                mv.visitInsn(Opcodes.ICONST_0);
                mv.visitFieldInsn(Opcodes.PUTSTATIC, CENTER, "registerByPlugin", "Z");
                for (String table : tables) {
                    mv.visitLdcInsn(table);
                    mv.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                }
                mv.visitInsn(Opcodes.RETURN);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                return null; // the old body is dropped
            }
        }, 0);
        Files.write(center.toPath(), writer.toByteArray());
        System.out.println("register-routes: " + tables.size() + " tables into LogisticsCenter.loadRouterMap");
    }
}
