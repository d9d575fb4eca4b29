import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * AAR + resource steps for a Maven build without the Android SDK. JDK 11+ runs it as a single
 * source file (no compile step): java build/AndroidRes.java MODE ...
 *
 * libs TARGET  (in a module whose dependencies are AARs; maven-dependency-plugin copied them to TARGET/aars)
 *   1. explodes each TARGET/aars/X.aar to TARGET/aars/X/;
 *   2. extracts its classes.jar (+ libs/*.jar) into TARGET/classes: the module's own classes, so a
 *      module depending on it gets the AAR classes on its compile and test class paths;
 *   3. rewrites the res/ copies where Debian's aapt (v1) rejects aapt2-era syntax.
 * aapt BASEDIR TARGET APP_PACKAGE AARS_DIR...  (in the app module)
 *   4. runs aapt v1: app res + every exploded AAR's res (--auto-add-overlay) -> R.java for the app
 *      package and the resource package TARGET/app.ap_;
 *   5. writes an R.java for every library package (what --extra-packages would give), trimmed to the
 *      fields that library's R.txt lists (AGP does the same).
 *
 *   6. writes the same R class for each package of -DextraPackages (comma-separated: the app's own
 *      library packages, which import their own R), but for a package whose R.java is checked in under
 *      -DsourceRoot.
 * sources SRC_ROOT EXCLUDED_LIST OUT_DIR
 *   7. mirrors SRC_ROOT into OUT_DIR less the paths EXCLUDED_LIST names (one path relative to SRC_ROOT
 *      a line; '#' starts a comment): the build compiles OUT_DIR, so files join as they compile.
 *
 * System properties: aapt (default "aapt"), frameworkRes (default Debian's framework-res.apk),
 * maxSdk (default 29 = Debian's framework-res: resource folders for newer -vNN are dropped).
 */
public class AndroidRes {
    /**
     * The default "aapt" is looked up on the PATH; the aapt system property names another binary.
     */
    static final String AAPT = System.getProperty("aapt", "aapt");
    static final String FRAMEWORK_RES =
        System.getProperty("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
    /**
     * Resource folders with a -vNN qualifier above this value are deleted by normalize before aapt
     * sees them.
     */
    static final int MAX_SDK = Integer.getInteger("maxSdk", 29);

    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        if (args.length == 2 && args[0].equals("libs")) {          // in a module holding AAR dependencies
            Path target = Paths.get(args[1]);
            List<Path> aars = explode(target.resolve("aars"), target.resolve("classes"));
            // This runs aapt once per run. It is needed before normalize, which keeps only the
            // android: attrs this framework has.
            Set<String> frameworkAttrs = frameworkAttrs();
            Map<String, String> macros = new HashMap<>();
            List<Path> resDirs = new ArrayList<>();
            for (Path aar : aars) {
                Path res = aar.resolve("res");
                // Macros from every AAR are gathered before any file is rewritten, so an @macro
                // use can resolve a macro defined in another AAR.
                if (Files.isDirectory(res)) { resDirs.add(res); collectMacros(res, macros); }
            }
            int changed = 0;
            for (Path res : resDirs) changed += normalize(res, macros, frameworkAttrs);
            System.out.println("[android-res] " + aars.size() + " AARs exploded, classes in " + target.resolve("classes")
                + "; " + resDirs.size() + " res/ folders, " + changed + " files rewritten for aapt v1 ("
                + (System.currentTimeMillis() - t0) + " ms)");
            return;
        }
        if (args.length == 4 && args[0].equals("sources")) {
            mirrorSources(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
            return;
        }
        // Anything that is not libs or sources with their exact argument counts ends here with
        // exit code 2.
        if (args.length < 4 || !args[0].equals("aapt")) {
            System.err.println("usage: AndroidRes libs TARGET | AndroidRes aapt BASEDIR TARGET APP_PACKAGE AARS_DIR...");
            System.exit(2);
        }
        Path base = Paths.get(args[1]), target = Paths.get(args[2]);
        String appPackage = args[3];
        List<Path> aars = new ArrayList<>();
        for (int i = 4; i < args.length; i++) {
            Path d = Paths.get(args[i]);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.list(d)) {
                // Only folders with the .exploded stamp count, so half-unzipped AARs are left out.
                // Sorting keeps the -S order, and so overlay precedence, stable between runs.
                s.filter(x -> Files.exists(x.resolve(".exploded"))).sorted().forEach(aars::add);
            }
        }
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libs = new TreeMap<>();   // library package -> exploded AAR
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            // An empty res/ folder is not passed to aapt.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res);
            Path m = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(read(m));
            // With putIfAbsent, the first AAR in sorted order that declares a package owns it. The
            // app package is skipped because aapt already writes its R.java.
            if (pm.find() && !pm.group(1).equals(appPackage)) libs.putIfAbsent(pm.group(1), aar);
        }
        for (String extra : System.getProperty("extraPackages", "").split(","))
            if (!extra.isBlank()) libs.putIfAbsent(extra.trim(), base);   // no R.txt there: kept whole
        String sourceRoot = System.getProperty("sourceRoot");
        if (sourceRoot != null)   // an R.java checked in for a package wins over a generated one
            libs.keySet().removeIf(pkg -> Files.exists(Paths.get(sourceRoot, pkg.replace('.', '/'), "R.java")));

        Path gen = target.resolve("generated-sources/r");
        // Clearing the tree drops the R.java of packages that are no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
            "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", FRAMEWORK_RES, "-J", gen.toString(), "-F", target.resolve("app.ap_").toString()));
        cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString());   // first -S wins
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // No --extra-packages: it works, but makes aapt write one full R.java per library (~9 s for 41);
        // those files equal the app's R.java but for the package line, so they are derived below.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's own messages. The exit code is the only failure signal.
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[android-res] aapt failed (" + rc + "): " + String.join(" ", cmd));
            System.exit(rc);
        }
        long t1 = System.currentTimeMillis();
        // R class of each library package: the app's R.java (same ids) with its package line changed,
        // trimmed to the fields the library's R.txt lists (AGP does the same); no R.txt: kept whole
        String appR = read(gen.resolve(appPackage.replace('.', '/')).resolve("R.java"));
        String appPackageLine = "package " + appPackage + ";";
        // The package rewrite below is a plain string replace. Without this exact line every
        // library R.java would keep the app's package and clash with the app's R class.
        if (!appR.contains(appPackageLine)) throw new IllegalStateException("no '" + appPackageLine + "' in R.java");
        int kept = 0, dropped = 0;
        for (Map.Entry<String, Path> e : libs.entrySet()) {
            Path rjava = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(rjava.getParent());
            // For example, with app package com.braririx.app, the line "package com.braririx.app;"
            // becomes the library's own package line.
            Files.write(rjava, appR.replace(appPackageLine, "package " + e.getKey() + ";").getBytes(StandardCharsets.UTF_8));
            Path rtxt = e.getValue().resolve("R.txt");
            if (Files.exists(rtxt)) {
                // Only entries whose folder holds an R.txt are trimmed; the -DextraPackages
                // entries point at BASEDIR.
                int[] kd = trimR(rjava, rtxt);
                kept += kd[0]; dropped += kd[1];
            }
        }
        System.out.println("[android-res] aapt " + (t1 - t0) + " ms, R classes " + (System.currentTimeMillis() - t1) + " ms: " + resDirs.size() + " AAR res/ folders, R.java for "
            + appPackage + " + " + libs.size() + " library packages, trimmed to their R.txt (kept " + kept
            + ", dropped " + dropped + " fields); " + target.resolve("app.ap_"));
    }

    /** Copies srcRoot to outDir less the listed paths; files already there and unchanged are kept. */
    static void mirrorSources(Path srcRoot, Path list, Path outDir) throws IOException {
        Set<String> excluded = new HashSet<>();
        // A missing list file excludes nothing.
        if (Files.exists(list)) for (String line : Files.readAllLines(list)) {
            // Text from '#' to the end of the line is cut. "a/B.kt  # later" gives "a/B.kt", and a
            // comment-only line becomes empty and is skipped.
            String path = line.replaceAll("#.*", "").trim();
            if (!path.isEmpty()) excluded.add(path);
        }
        Set<Path> wanted = new HashSet<>();
        int copied = 0;
        try (Stream<Path> s = Files.walk(srcRoot)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Paths use '/' on every OS so they compare with the list. The match is exact, so
                // listing a directory does not exclude the files under it.
                String rel = srcRoot.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path out = outDir.resolve(rel);
                wanted.add(out);
                // A file counts as unchanged when its size and modification time match.
                // COPY_ATTRIBUTES carries the time over, so the next run skips the file.
                if (Files.exists(out) && Files.size(out) == Files.size(f)
                        && Files.getLastModifiedTime(out).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                copied++;
            }
        }
        int removed = 0;
        // Files in outDir that no source maps to are deleted, both newly excluded ones and deleted
        // sources. Empty directories stay.
        if (Files.isDirectory(outDir)) try (Stream<Path> s = Files.walk(outDir)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!wanted.contains(f)) { Files.delete(f); removed++; }
        }
        System.out.println("[sources] " + wanted.size() + " files of " + srcRoot + " in the build, " + excluded.size()
            + " listed in " + list.getFileName() + " left out (" + copied + " copied, " + removed + " removed)");
    }

    /** Unzips each *.aar beside itself (once) and its jars into classesDir (once per classesDir). */
    static List<Path> explode(Path aarDir, Path classesDir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(aarDir)) return out;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting keeps the extraction order stable, so which jar's entry wins a name clash in
            // classesDir does not change between runs.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classesDir);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            Path stamp = dir.resolve(".exploded");
            // An AAR newer than its stamp is unzipped again into a fresh folder.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(dir);
                unzip(Files.newInputStream(aar), dir, n -> true);
                // The stamp is written last, so an interrupted unzip leaves no stamp and is
                // redone.
                Files.write(stamp, new byte[0]);
            }
            // Only the AAR name is checked. While this stamp exists, an AAR of the same name is
            // not extracted into classesDir again.
            Path classesStamp = classesDir.resolve(".aar-classes/" + name);
            if (!Files.exists(classesStamp)) {
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                Path libsDir = dir.resolve("libs");
                if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) {
                    s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
                for (Path jar : jars)
                    unzip(Files.newInputStream(jar), classesDir, n -> !n.startsWith("META-INF/") || n.endsWith(".kotlin_module"));
                Files.createDirectories(classesStamp.getParent());
                Files.write(classesStamp, new byte[0]);
            }
            out.add(dir);
        }
        return out;
    }

    static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> want) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.isDirectory() || !want.test(e.getName())) continue;
                Path f = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as "../x", aborts the unzip.
                if (!f.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Public attr names of the -I framework, from `aapt dump resources`. */
    static Set<String> frameworkAttrs() throws Exception {
        // stderr is merged into stdout so one reader drains both and aapt cannot block on a full
        // pipe.
        Process p = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK_RES).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/(\\w+)").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) attrs.add(m.group(1));
        }
        // The exit code is not checked. If aapt fails, the set is empty and normalize turns every
        // android: attr into a local android_ attr.
        p.waitFor();
        return attrs;
    }

    /**
     * The leading \s* lets the removal take the macro's indentation and preceding line break with
     * it. Only single-line macros match.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        for (Path f : xmlFiles(res)) {
            // Only values* folders define macros. When a name repeats, the file that comes later
            // in path order wins.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * "values-v31" gives 31, which is above 29, so the folder is deleted. "values-v21" is kept.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * This matches both the self-closing form and the empty open/close pair.
     */
    static final Pattern ID_TAG = Pattern.compile("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * This matches a dimen whose value ends in '%', such as "50%".
     */
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Groups 1 and 3 hold the other attributes, group 2 the attr name, and group 4 a '/' when the
     * tag is self-closing.
     */
    static final Pattern ANDROID_ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)\\bname=\"android:(\\w+)\"([^>]*?)(/?)>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");

    /** Rewrites one AAR's res/ for aapt v1; returns the number of files changed or removed. */
    static int normalize(Path res, Map<String, String> macros, Set<String> frameworkAttrs) throws IOException {
        int changed = 0;
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher v = VERSION_QUALIFIER.matcher(d.getFileName().toString());
                // Each deleted folder counts as one change.
                if (v.find() && Integer.parseInt(v.group(1)) > MAX_SDK) { deleteTree(d); changed++; }
            }
        }
        for (Path f : xmlFiles(res)) {
            String text = read(f), orig = text;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // <macro> is aapt2-only: its uses are replaced by its value below
                text = MACRO.matcher(text).replaceAll("");
                // <id name=".."/> -> <item type="id" name=".."/>
                text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // fractions only as <item type="dimen">
                text = PERCENT_DIMEN.matcher(text).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                // <attr name="android:x" format=".."/> in a styleable: aapt v1 calls it a redefinition;
                // android attrs this framework lacks (e.g. lStar, API 31) become a local attr "android_x",
                // so the library's R.styleable.Foo_android_x field still exists
                Matcher m = ANDROID_ATTR_TAG.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    // format is always stripped: kept, it is a redefinition of a framework attr.
                    // Local attrs get the broad fixed format instead.
                    String rest = (m.group(1) + " " + m.group(3)).replaceAll("\\bformat=\"[^\"]*\"", "").trim();
                    String attr = m.group(2), close = m.group(4);
                    String repl = frameworkAttrs.contains(attr)
                        ? "<attr name=\"android:" + attr + "\"" + (rest.isEmpty() ? "" : " " + rest) + close + ">"
                        : "<attr name=\"android_" + attr + "\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\""
                          + (rest.isEmpty() ? "" : " " + rest) + close + ">";
                    // quoteReplacement keeps '$' and '\' in attribute text literal.
                    m.appendReplacement(sb, Matcher.quoteReplacement(repl));
                }
                m.appendTail(sb);
                text = sb.toString();
            } else {
                // aapt2 resolves forward @id references; aapt v1 wants @+id
                text = text.replace("\"@id/", "\"@+id/");
            }
            // This runs on every XML file, not only values. An unknown macro name is left as
            // written.
            if (text.contains("@macro/")) {
                Matcher m = MACRO_REF.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (m.find()) {
                    String val = macros.get(m.group(1));
                    m.appendReplacement(sb, Matcher.quoteReplacement(val != null ? val : m.group()));
                }
                m.appendTail(sb);
                text = sb.toString();
            }
            // Only changed files are written, so unchanged files keep their modification times.
            if (!text.equals(orig)) { Files.write(f, text.getBytes(StandardCharsets.UTF_8)); changed++; }
        }
        return changed;
    }

    /** Keeps in a library's R.java only the fields its R.txt names. Returns {kept, dropped}. */
    static int[] trimR(Path rjava, Path rtxt) throws IOException {
        // An R.txt line such as "int attr bar 0x7f010000" gives the key "attr/bar".
        Set<String> want = new HashSet<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] t = line.trim().split("\\s+");
            if (t.length >= 3) want.add(t[1] + "/" + t[2]);   // "int[] styleable Foo {..}" / "int attr bar 0x.."
        }
        List<String> in = Files.readAllLines(rjava), out = new ArrayList<>();
        Pattern cls = Pattern.compile("^\\s*public static final class (\\w+) \\{");
        // Group 3 is the field name. Group 2 matches int[] styleable arrays.
        Pattern field = Pattern.compile("^\\s*public static (final )?int(\\[\\])? (\\w+)\\s*=");
        String type = null;
        int kept = 0, dropped = 0;
        boolean skipping = false, inComment = false;
        List<String> pendingComment = new ArrayList<>();
        for (String line : in) {
            // A dropped field's initializer can span lines; everything up to its ';' is skipped.
            if (skipping) { if (line.contains(";")) skipping = false; continue; }
            String tl = line.trim();
            // Inside a class, comments are held back so they go or stay with the field that
            // follows them.
            if (inComment || tl.startsWith("/*")) {
                inComment = !tl.contains("*/");
                if (type != null) { pendingComment.add(line); continue; }
                out.add(line); continue;
            }
            if (type != null && tl.startsWith("@")) { pendingComment.add(line); continue; }   // @Deprecated
            Matcher c = cls.matcher(line);
            // type is never reset at a closing brace. Lines that are not fields pass through
            // unchanged, so this does not matter.
            if (c.find()) { type = c.group(1); out.add(line); continue; }
            Matcher f = field.matcher(line);
            if (type != null && f.find()) {
                boolean keep = want.contains(type + "/" + f.group(3));
                if (keep) { out.addAll(pendingComment); out.add(line); kept++; }
                else { dropped++; if (!line.contains(";")) skipping = true; }
                pendingComment.clear();
                continue;
            }
            pendingComment.clear();
            out.add(line);
        }
        Files.write(rjava, out);
        return new int[] {kept, dropped};
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted so macro collection and rewriting go in the same order every run.
            return s.filter(f -> f.toString().endsWith(".xml") && Files.isRegularFile(f)).sorted().collect(Collectors.toList());
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent directories.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
