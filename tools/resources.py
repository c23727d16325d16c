#!/usr/bin/env python3
"""Makes com.lorvevo.app.kge.R and the resource package that Robolectric loads, with Debian's aapt.

Run by the build (tools/unpack-aars.js, initialize) with the path of framework-res.apk. R is
compiled once into target/r.jar, which the pom puts on the class path; nothing is redone while the
manifest, src/main/res, src/main/assets and the AARs are older than that jar.
The AARs' res/ folders, unpacked under target/aar by tools/unpack-aars.js, are linked in; aapt 1
does not know some aapt2 forms in them (<id>, <macro>, attributes newer than its framework), so a
copy of each is put into that older form first. R is written for the app and for each AAR package.
"""
import glob, os, re, shutil, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(TOP, "target")
AARS = os.path.join(TARGET, "aar")
OUT_RES = os.path.join(TARGET, "aar-res")
ASSETS = os.path.join(TOP, "src", "main", "assets")
R_DIR = os.path.join(TARGET, "generated-sources", "r")
APK = os.path.join(TARGET, "resources.ap_")
R_JAR = os.path.join(TARGET, "r.jar")
MANIFEST = os.path.join(TOP, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(TOP, "src", "main", "res")


def framework_attrs(framework):
    out = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x01010\w+ android:attr/(\w+)", out))


def macros(aar_dirs):
    found = {}
    for d in aar_dirs:
        for root, _, files in os.walk(os.path.join(d, "res")):
            for f in files:
                if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        found[name] = value
    return found


# (styleable, attribute) pairs whose framework attribute aapt's framework lacks; put back into R
STRIPPED = set()


def convert(text, known, found_macros, values):
    text = re.sub(r"@macro/([\w.]+)", lambda m: found_macros.get(m.group(1), "@null"), text)
    if values:
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
        # items and styleable attributes that name framework attributes aapt's framework lacks
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                      lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                      lambda m: m.group(0) if m.group(1) in known else "", text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
        for styleable, body in re.findall(r'<declare-styleable name="([^"]+)"[^>]*>(.*?)</declare-styleable>', text, re.S):
            for attr in re.findall(r'<attr name="android:(\w+)"', body):
                if attr not in known:
                    STRIPPED.add((styleable, attr))
        text = re.sub(r'\s*<attr name="android:(\w+)"[^>]*/>',
                      lambda m: m.group(0) if m.group(1) in known else "", text)

        def dedupe(m):
            seen, parts = set(), []
            for part in re.split(r"(?=<attr )", m.group(0)):
                name = re.match(r'<attr name="([^"]+)"', part)
                if name and name.group(1) in seen:
                    part = re.sub(r"^<attr [^>]*/>|^<attr [^>]*>.*?</attr>", "", part, flags=re.S)
                elif name:
                    seen.add(name.group(1))
                parts.append(part)
            return "".join(parts)
        text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    else:
        text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def newer_framework_ids():
    """The ids of the framework attributes newer than aapt's framework, from the android-all jar
    that Robolectric runs (android.R.attr)."""
    jar = os.path.join(AARS, "android-all.jar")
    if not os.path.isfile(jar):
        sys.exit("tools/resources.py: %s is missing (the pom's copy-aars step fetches it)" % jar)
    out = subprocess.run(["javap", "-constants", "-cp", jar, "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    return {name: int(value) for name, value in re.findall(r"int (\w+) = (\d+);", out)}


def restore_stripped(java_files):
    """Puts the stripped framework attributes back into the styleables of the generated R classes
    (in id order, the indices after them shifted), so that library code reading such an index, as
    androidx.core's ColorStateListItem_android_lStar, finds it; Robolectric's framework has them."""
    ids = newer_framework_ids()
    wanted = {}
    for styleable, attr in STRIPPED:
        if attr in ids:
            wanted.setdefault(styleable, set()).add(attr)
    for path in java_files:
        text = open(path, encoding="utf-8").read()
        for styleable, attrs in wanted.items():
            m = re.search(r"public static final int\[\] " + styleable + r"\s*=\s*\{([^}]*)\};", text)
            if not m:
                continue
            values = [int(v, 16) if v.startswith("0x") else int(v) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", m.group(1))]
            fields = dict(re.findall(r"public static final int " + styleable + r"_(\w+)\s*=\s*(\d+);", text))
            names = {int(i): n for n, i in fields.items()}
            entries = [(v, names.get(i)) for i, v in enumerate(values)]
            entries += [(ids[a], "android_" + a) for a in attrs if "android_" + a not in fields]
            entries.sort(key=lambda e: e[0])
            array = ", ".join("0x%08x" % v for v, _ in entries)
            text = text[:m.start(1)] + " " + array + " " + text[m.end(1):]
            for index, (_, name) in enumerate(entries):
                if name is None:
                    continue
                field = "public static final int " + styleable + "_" + name + " = "
                if field in text:
                    text = re.sub(re.escape(field) + r"\d+;", field + str(index) + ";", text)
                else:
                    anchor = text.index("public static final int[] " + styleable + " ")
                    text = text[:anchor] + field + str(index) + ";\n        " + text[anchor:]
        open(path, "w", encoding="utf-8").write(text)


def newest(*paths):
    times = [os.path.getmtime(p) for p in paths if os.path.exists(p)]
    for p in paths:
        for root, dirs, files in os.walk(p):
            times += [os.path.getmtime(os.path.join(root, x)) for x in files + dirs]
    return max(times)


def test_config():
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % APK)
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_assets=%s\n" % ASSETS)
        f.write("android_custom_package=com.lorvevo.app.kge\n")


def main():
    framework = sys.argv[1]
    test_config()
    if os.path.exists(R_JAR) and os.path.getmtime(R_JAR) > newest(MANIFEST, APP_RES, ASSETS, AARS, __file__):
        return
    known = framework_attrs(framework)
    aar_dirs = []
    for root, dirs, files in os.walk(AARS):
        if "AndroidManifest.xml" in files and os.path.isdir(os.path.join(root, "res")):
            if any(os.scandir(os.path.join(root, "res"))):
                aar_dirs.append(root)
        dirs[:] = [d for d in dirs if d != "res"]
    aar_dirs.sort()
    found_macros = macros(aar_dirs)
    shutil.rmtree(OUT_RES, ignore_errors=True)
    packages, res_dirs = [], []
    for d in aar_dirs:
        package = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read()).group(1)
        packages.append(package)
        out = os.path.join(OUT_RES, os.path.relpath(d, AARS))
        for root, _, files in os.walk(os.path.join(d, "res")):
            folder = os.path.basename(root)
            level = re.search(r"-v(\d+)", folder)
            if level and int(level.group(1)) > 29:
                continue  # newer than aapt's framework
            for f in files:
                src = os.path.join(root, f)
                dst = os.path.join(out, os.path.relpath(src, d))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if f.endswith(".xml"):
                    text = open(src, encoding="utf-8").read()
                    open(dst, "w", encoding="utf-8").write(convert(text, known, found_macros, folder.startswith("values")))
                else:
                    shutil.copyfile(src, dst)
        res_dirs.append(os.path.join(out, "res"))
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ["aapt", "package", "-f", "-m", "--no-crunch", "--auto-add-overlay", "--no-version-vectors",
           "-J", R_DIR, "-M", MANIFEST, "-I", framework, "-F", APK, "-S", APP_RES]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    for r in res_dirs:
        cmd += ["-S", r]
    extra = sorted(set(packages) - {"com.lorvevo.app.kge"})
    cmd += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    errors = [l for l in result.stderr.splitlines() if "nothing matches overlay" not in l and l.strip()]
    if result.returncode:
        sys.stderr.write("\n".join(errors) + "\n")
        sys.exit(result.returncode)
    classes = os.path.join(TARGET, "r-classes")
    shutil.rmtree(classes, ignore_errors=True)
    java = [os.path.join(d, f) for d, _, files in os.walk(R_DIR) for f in files if f.endswith(".java")]
    restore_stripped(java)
    subprocess.run(["javac", "-nowarn", "-J-Xmx2g", "--release", "17", "-d", classes] + java, check=True)
    shutil.rmtree(R_DIR)
    subprocess.run(["jar", "cf", R_JAR + ".tmp", "-C", classes, "."], check=True)
    os.replace(R_JAR + ".tmp", R_JAR)


if __name__ == "__main__":
    main()
