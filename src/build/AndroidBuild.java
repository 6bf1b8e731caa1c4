import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: Maven puts no AAR on a class path,
 * so this unpacks the AARs that maven-dependency-plugin listed (target/aars-main.txt and
 * target/aars-test.txt), copies their classes into target/classes or target/test-classes, and runs
 * Debian's aapt to make R and target/resources.ap_ from src/main/res, the AARs' res/ and the assets.
 * Arguments: the project folder and the build folder.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Set<String> mainAars = list(target.resolve("aars-main.txt"));
        Set<String> testAars = list(target.resolve("aars-test.txt"));
        testAars.removeAll(mainAars);

        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", target.resolve("generated-sources/r").toString(),
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-A", base.resolve("src/main/assets").toString(),
                "-S", base.resolve("src/main/res").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        List<String> packages = new ArrayList<>();
        int n = 0;
        for (String aar : mainAars) {
            // Numbered folders keep apart AARs of the same file name (two runtime-1.1.1.aar).
            Path dir = target.resolve("aar/" + n++ + "-" + new File(aar).getName());
            unpack(aar, dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                command.add("-S");
                command.add(dir.resolve("res").toString());
            }
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        for (String aar : testAars) {
            unpack(aar, target.resolve("aar/" + n++ + "-" + new File(aar).getName()), target.resolve("test-classes"));
        }
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            command.add(String.join(":", packages));
        }

        Files.createDirectories(target.resolve("generated-sources/r"));
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) throw new IllegalStateException("aapt failed with exit code " + exit);
    }

    private static Set<String> list(Path file) throws IOException {
        Set<String> aars = new LinkedHashSet<>();
        for (String aar : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!aar.isEmpty()) aars.add(aar);
        }
        return aars;
    }

    /**
     * Unzips the AAR into dir, then its classes.jar and libs/*.jar into classes.
     */
    private static void unpack(String aar, Path dir, Path classes) throws IOException {
        unzip(Files.newInputStream(Path.of(aar)), dir);
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
        }
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                Path out = dir.resolve(e.getName());
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
