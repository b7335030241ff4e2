/*
 * Unpacks the AARs under target/aars in sorted order, sending their class files to the main class
 * output and their res entries under aar-res/<name>, and collects each manifest's package into a
 * sorted set. Each AAR that had resources adds one -S flag. Test-only AARs in aars-test skip any
 * name already in aars and add only classes. The flags and packages then complete one aapt run,
 * and a nonzero exit stops the build.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by pom.xml before compiling): puts each AAR's classes on the class path by
 * unpacking its classes.jar and libs/*.jar into target/classes (a test-scope AAR's into
 * target/test-classes), copies its res/ out, and runs
 * Debian's aapt over the app's and the AARs' resources to write R.java for every package and
 * the resources apk that Robolectric loads.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        // aapt lets the first -S match win, so the app's own res, given first here, overrides any
        // AAR resource of the same name. --auto-add-overlay lets the AAR directories add resources
        // the app lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-S", base.resolve("src/main/res").toString(), "-A", base.resolve("src/main/assets").toString()));
        // The TreeSet sorts names and drops duplicates, so two AARs declaring one package give one
        // entry.
        Set<String> packages = new TreeSet<>(List.of("com.velrorio.pay", "com.welribex.app.update"));
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the -S order and so which AAR wins a duplicate resource.
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // Entry names keep their res/ prefix, so files land in aar-res/<name>/res,
                        // which the -S path below points to.
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        // Only the first package attribute in the raw manifest text is taken; a
                        // manifest without one adds nothing.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            if (hasRes) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
        }
        Path testClasses = target.resolve("test-classes");
        for (File aar : target.resolve("aars-test").toFile().listFiles((d, n) -> n.endsWith(".aar"))) {
            // An AAR present in both folders is already unpacked into classes.
            if (new File(target.resolve("aars").toFile(), aar.getName()).exists()) continue;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        unjar(zip.getInputStream(e), testClasses);
                    }
                }
            }
        }
        // --extra-packages makes aapt write an R.java per listed package; packages a.b and c.d
        // become a.b:c.d.
        command.addAll(List.of("--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);
    }

    /**
     * Files.copy on a ZipInputStream reads only to the end of the current entry, so each pass
     * copies one class, overwriting any same-named file from an earlier jar.
     */
    static void unjar(InputStream in, Path into) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            Path out = into.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
