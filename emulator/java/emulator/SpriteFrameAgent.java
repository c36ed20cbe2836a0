/*
 * Host-side fix for MicroEmulator 2.0.4, not game code: a Java agent that the start command and
 * the tests load with -javaagent. MicroEmulator's Sprite.collidesWithPixelLevel finds a frame's
 * place in the image with the strip's row count where the column count is meant, so a
 * pixel-level collision of a sprite whose frame is not 0 in a one-row strip (the bird) reads
 * past the image and throws IllegalArgumentException. The agent makes that method read cols
 * where it reads rows, as it loads Sprite.
 */
package emulator;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;

public final class SpriteFrameAgent implements ClassFileTransformer {

    private static final String SPRITE = "javax/microedition/lcdui/game/Sprite";

    public static void premain(String args, Instrumentation instrumentation) {
        instrumentation.addTransformer(new SpriteFrameAgent());
    }

    public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
            ProtectionDomain domain, byte[] bytes) {
        if (!SPRITE.equals(className)) {
            return null;
        }
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassAdapter(writer) {
            public MethodVisitor visitMethod(int access, String name, String desc, String signature,
                    String[] exceptions) {
                MethodVisitor visitor = super.visitMethod(access, name, desc, signature, exceptions);
                if (!name.equals("collidesWithPixelLevel")) {
                    return visitor;
                }
                return new MethodAdapter(visitor) {
                    public void visitFieldInsn(int opcode, String owner, String field, String type) {
                        super.visitFieldInsn(opcode, owner, SPRITE.equals(owner) && field.equals("rows") ? "cols" : field, type);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
