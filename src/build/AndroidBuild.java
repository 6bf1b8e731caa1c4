import java.io.File;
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
 * Run by Maven before compiling, with the project and build folders: Maven puts no AAR on a class
 * path, so this unpacks the AARs listed in target/aars-main.txt and aars-test.txt, copies their
 * classes into target/classes or target/test-classes, and runs Debian's aapt to make R and
 * target/resources.ap_ from src/main/res, the AARs' res/ folders and the assets.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]), target = Path.of(args[1]), r = target.resolve("generated-sources/r");
        Set<String> mainAars = list(target.resolve("aars-main.txt"));
        Set<String> testAars = list(target.resolve("aars-test.txt"));
        testAars.removeAll(mainAars);

        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", r.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-A", base.resolve("src/main/assets").toString(), "-S", base.resolve("src/main/res").toString(),
                "-F", target.resolve("resources.ap_").toString()));
        List<String> packages = new ArrayList<>();
        int n = 0;
        for (String aar : mainAars) {
            // Numbered folders keep apart AARs of the same file name (two runtime-1.1.1.aar).
            Path dir = unpack(aar, target.resolve("aar/" + n++), target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) aapt.addAll(Arrays.asList("-S", dir.resolve("res").toString()));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        for (String aar : testAars) unpack(aar, target.resolve("aar/" + n++), target.resolve("test-classes"));
        aapt.addAll(Arrays.asList("--extra-packages", String.join(":", packages)));

        Files.createDirectories(r);
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    private static Set<String> list(Path file) throws Exception {
        Set<String> aars = new LinkedHashSet<>(Arrays.asList(Files.readString(file).trim().split(File.pathSeparator)));
        aars.remove("");
        return aars;
    }

    /**
     * Unzips the AAR into dir, then its classes.jar and libs/*.jar into classes.
     */
    private static Path unpack(String aar, Path dir, Path classes) throws Exception {
        unzip(Files.newInputStream(Path.of(aar)), dir);
        List<Path> jars = new ArrayList<>(List.of(dir.resolve("classes.jar")));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
        }
        return dir;
    }

    private static void unzip(InputStream in, Path dir) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                Path out = dir.resolve(e.getName());
                Files.createDirectories(e.isDirectory() ? out : out.getParent());
                if (!e.isDirectory()) Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
