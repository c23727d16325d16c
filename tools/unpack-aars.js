// Unpacks each AAR under target/aar (copied there by maven-dependency-plugin) into a folder of its
// own name: classes.jar goes on the class path as a system dependency, res/ and the manifest to aapt;
// then runs tools/resources.py.
var File = Java.type("java.io.File");
var Files = Java.type("java.nio.file.Files");
var Options = Java.type("java.nio.file.StandardCopyOption");
var ZipFile = Java.type("java.util.zip.ZipFile");

function unpack(aar) {
    var dir = new File(aar.getParentFile(), aar.getName().replace(/\.aar$/, ""));
    var jar = new File(dir, "classes.jar");
    if (jar.isFile() && jar.lastModified() >= aar.lastModified()) return;
    var zip = new ZipFile(aar);
    try {
        var entries = zip.entries();
        while (entries.hasMoreElements()) {
            var e = entries.nextElement();
            var name = e.getName();
            if (e.isDirectory() || !(name == "classes.jar" || name == "AndroidManifest.xml" || name.startsWith("res/"))) continue;
            var out = new File(dir, name);
            out.getParentFile().mkdirs();
            Files.copy(zip.getInputStream(e), out.toPath(), Options.REPLACE_EXISTING);
        }
    } finally {
        zip.close();
    }
    if (!jar.isFile()) Files.write(jar.toPath(), Java.to([80, 75, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0], "byte[]"));
}

function walk(dir) {
    var files = dir.listFiles();
    if (files == null) return;
    for (var i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) walk(files[i]);
        else if (files[i].getName().endsWith(".aar")) unpack(files[i]);
    }
}

walk(new File(project.getBuild().getDirectory(), "aar"));

// R and the resource package, before any dependency is resolved: target/r.jar is one
var aapt = new (Java.type("java.lang.ProcessBuilder"))("python3",
    new File(project.getBasedir(), "tools/resources.py").getPath(),
    project.getProperties().getProperty("framework.res")).inheritIO().start();
if (aapt.waitFor() != 0) throw "tools/resources.py failed";
