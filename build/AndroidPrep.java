/*
 * Build step run by maven-antrun-plugin before compiling: unpacks the AARs that
 * maven-dependency-plugin copied (jetifying the support-library ones), puts their classes on the
 * class path, runs Debian's aapt over the app's and the libraries' resources (R.java and the
 * resource apk), and writes the config through which Robolectric finds them.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Any exception, such as the one thrown for a failing aapt run, leaves main and fails the build
 * step; outputs are written again from the AARs present on every run.
 */
public class AndroidPrep {
    /**
     * Passed to aapt with -I, so resources may refer to the platform's android: resources without
     * compiling them; the file must exist on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Removes the format attribute from an attr element whose next element is an enum or flag
     * child and keeps its other attributes: <attr name="mode" format="enum"> followed by <enum
     * .../> gives group 1 = name="mode" and an empty group 2, so it becomes <attr name="mode">,
     * and the lookahead leaves the child as it was.
     */
    static final Pattern ENUM_ATTR = Pattern.compile("<attr(\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*)>(?=\\s*<(enum|flag)\\b)");
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * args[0] is the project directory holding src/main and args[1] the build output directory;
     * both are made absolute so the config file gets absolute paths.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // Main and test AARs go to different class outputs, but both unpack resources under the
        // same aar directory and feed the same resDirs and packages, so test libraries' resources
        // are compiled as well.
        unpack(target.resolve("aar-main"), target.resolve("aar"), target.resolve("classes"), resDirs, packages);
        unpack(target.resolve("aar-test"), target.resolve("aar"), target.resolve("test-classes"), resDirs, packages);

        Files.createDirectories(base.resolve("src/main/assets"));
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites outputs from an earlier run and -m writes R.java under package directories
        // inside -J; the project's own res comes first, then one -S per library in unpack order.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // The application's own R class comes from the manifest given with -M, so its package is
        // kept out of the extra list.
        packages.remove("com.talbevio.news");
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-I", FRAMEWORK,
                "--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops before the
        // config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Written under test-classes so it sits on the test class path at this resource path,
        // pointing at the manifest and the resources.ap_ just produced.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_custom_package=com.talbevio.news"), StandardCharsets.UTF_8);
    }

    static void unpack(Path from, Path aarRoot, Path classes, List<String> resDirs, Set<String> packages) throws Exception {
        if (!Files.isDirectory(from)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(from, "*.aar")) {
            for (Path a : ds) aars.add(a);
        }
        // Sorting fixes the order of -S directories and of classes that later jars overwrite, so
        // repeated builds agree.
        Collections.sort(aars);
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarRoot.resolve(name);
            // Only libraries outside the androidx and material prefixes are rewritten; the copy is
            // cached as jetified-<name>.aar and reused while it exists, and the original AAR is
            // used if no copy was produced.
            if (!name.startsWith("androidx.") && !name.startsWith("com.google.android.material")) {
                Path out = aarRoot.resolve("jetified-" + name + ".aar");
                if (!Files.exists(out)) {
                    Files.createDirectories(aarRoot);
                    Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
                    processor.transform2(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true, false);
                }
                if (Files.exists(out)) aar = out;
            }
            boolean oldClasses = name.startsWith("com.umeng");
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // ZipInputStream stops reading at the end of the current entry, so this holds
                    // just this entry's bytes.
                    byte[] data = zin.readAllBytes();
                    // Jars are merged straight into the class output; entries other than jars,
                    // res/ and the manifest are dropped.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(data, classes, oldClasses);
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path f = dir.resolve(n);
                        Files.createDirectories(f.getParent());
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            data = ENUM_ATTR.matcher(new String(data, StandardCharsets.UTF_8)).replaceAll("<attr$1$2>")
                                    .getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(f, data);
                    }
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
                if (m.find()) packages.add(m.group(1));
            }
            // A library with a manifest but no res/ still adds its package, but no resource
            // directory.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
        }
    }

    /** Copies a jar's classes under the class path; umeng's class version 51 files lack stack maps, so they become 50. */
    static void unjar(byte[] jar, Path classes, boolean oldClasses) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Signature and manifest files are dropped, but META-INF/services is kept so
                // service-loader registrations still reach the class path.
                if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/"))) continue;
                byte[] data = zin.readAllBytes();
                // Byte 7 is the low byte of the class-file major version, after four magic bytes
                // and two minor-version bytes; the length check keeps that index in range.
                if (oldClasses && e.getName().endsWith(".class") && data.length > 8 && data[7] == 51) data[7] = 50;
                Path f = classes.resolve(e.getName());
                Files.createDirectories(f.getParent());
                Files.write(f, data);
            }
        }
    }
}
