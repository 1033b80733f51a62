import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * Build step: Maven puts no AAR on a class path, so this copies the classes.jar of each AAR in
 * args[0] into args[1] (args[2] for androidx.test AARs, which only the tests need), and creates
 * the folder args[3] that aapt writes R.java into.
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Files.createDirectories(Paths.get(args[3]));
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            Path out = Paths.get(aar.getName().startsWith("androidx.test") ? args[2] : args[1]);
            try (ZipFile zip = new ZipFile(aar)) {
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes == null) continue;
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
                    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                        if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                        Path target = out.resolve(e.getName());
                        Files.createDirectories(target.getParent());
                        Files.copy(jar, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
