#!/usr/bin/env python3
"""The whole-tree compile: src/main/java, stubs/ and pending/ together, Kotlin's and javac's errors per file.

  python3 tools/whole-compile.py            compile everything; write target/whole/errors.txt
  python3 tools/whole-compile.py PREFIX...  report only files whose path (under pending/ or
                                            src/main/java) starts with a PREFIX, such as app/db

It runs `mvn initialize` to unpack the AARs and make R (target/r.jar), then kotlinc (the compiler
that kotlin-maven-plugin uses) on every .kt file with the Java trees as its Java source roots,
then javac on every .java file with Kotlin's output on the class path. CI does not run it.
Kotlin writes no classes while any file has an error, so the Java half would not see the Kotlin classes;
kapt's stub mode (run beside kotlinc, as Kotlin 1.9: kapt has no stub mode for K2) writes a Java stub of each Kotlin class, with the types as written
even where they do not resolve, and javac compiles the stubs with the Java files (their own errors are
not reported).
Output: target/whole/errors.txt (each error with its lines), and a count per file on stdout.
"""
import collections, os, re, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(TOP, "target", "whole")
ROOTS = ["src/main/java", "stubs", "pending"]
KOTLIN = "2.0.21"


def mvn(*args, cwd=TOP):
    subprocess.run(["mvn", "-q", *args], cwd=cwd, check=True)


def classpath():
    cp = os.path.join(OUT, "classpath.txt")
    if not os.path.exists(cp) or os.path.getmtime(cp) < os.path.getmtime(os.path.join(TOP, "pom.xml")):
        mvn("initialize", "dependency:build-classpath", "-DincludeScope=compile", "-Dmdep.outputFile=" + cp)
    else:
        mvn("initialize")
    return open(cp).read().strip()


def compiler_classpath():
    cp = os.path.join(OUT, "kotlinc-classpath.txt")
    if not os.path.exists(cp) or "annotation-processing" not in open(cp).read():
        pom = os.path.join(OUT, "kotlinc", "pom.xml")
        os.makedirs(os.path.dirname(pom), exist_ok=True)
        open(pom, "w").write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kotlinc</artifactId>
<version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-compiler-embeddable</artifactId><version>{KOTLIN}</version></dependency>
<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-annotation-processing-embeddable</artifactId><version>{KOTLIN}</version></dependency>
<dependency><groupId>org.projectlombok</groupId><artifactId>lombok</artifactId><version>1.18.30</version></dependency>
</dependencies></project>""")
        mvn("dependency:build-classpath", "-Dmdep.outputFile=" + cp, cwd=os.path.dirname(pom))
    return open(cp).read().strip()


def walk(root, ext):
    return sorted(os.path.join(d, f) for d, _, files in os.walk(root) for f in files if f.endswith(ext))


def sources(ext):
    return [f for root in ROOTS for f in walk(os.path.join(TOP, root), ext)]


def kotlinc(kcp, cp, java_roots, kt, out, plugin=(), language="2.0"):
    subprocess.run(["rm", "-rf", out]); os.makedirs(out)
    args = out + ".args"
    open(args, "w").write("\n".join(list(plugin) + ["-nowarn", "-no-stdlib", "-no-reflect", "-language-version", language, "-jvm-target", "17",
                                     "-Xjvm-default=all-compatibility", "-cp", cp, "-d", out] + java_roots + kt))
    return ["java", "-Xmx4g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args], out + ".log"


def kapt_stubs(kcp, cp, java_roots, kt, out):
    """Starts kapt in stub mode; returns the process and the folder of the Java stubs."""
    jar = next(p for p in kcp.split(":") if "annotation-processing" in p)
    opt = "plugin:org.jetbrains.kotlin.kapt3:"
    dirs = {d: os.path.join(out + "-kapt", d) for d in ("stubs", "sources", "classes")}
    plugin = ["-Xplugin=" + jar, "-P", opt + "aptMode=stubs", "-P", opt + "correctErrorTypes=true",
              "-P", opt + "apclasspath=/dev/null"] + [x for d, path in dirs.items() for x in ("-P", opt + d + "=" + path)]
    cmd, log = kotlinc(kcp, cp, java_roots, kt, out + "-kapt", plugin, "1.9")
    for path in dirs.values():
        os.makedirs(path, exist_ok=True)
    error = os.path.join(dirs["stubs"], "error")
    os.makedirs(error, exist_ok=True)
    open(os.path.join(error, "NonExistentClass.java"), "w").write("package error;\npublic class NonExistentClass {}\n")
    return subprocess.Popen(cmd, stdout=open(log, "w"), stderr=subprocess.STDOUT, cwd=TOP), dirs["stubs"]


def javac(kcp, cp, java, out):
    subprocess.run(["rm", "-rf", out]); os.makedirs(out)
    lombok = next(p for p in kcp.split(":") if "lombok" in p)
    args = out + ".args"
    # Once lombok runs, javac would stop before attributing anything after an error: go on to flow
    # analysis so that every file's errors are listed.
    open(args, "w").write("\n".join(["-XDshould-stop.ifError=FLOW", "-nowarn", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "--release", "17",
                                     "-processorpath", lombok, "-cp", cp, "-d", out] + java))
    return run(["javac", "-J-Xmx4g", "@" + args], out + ".log")


def jvm_names(stubs):
    """kapt names each file's facade FileKt even where @file:JvmName gives another name: rename it."""
    for kt in sources(".kt"):
        text = open(kt, encoding="utf-8", errors="replace").read()
        name = re.search(r'^@file:JvmName\("(\w+)"\)', text, re.M)
        pkg = re.search(r"^package ([\w.]+)", text, re.M)
        if not name:
            continue
        folder = os.path.join(stubs, *(pkg.group(1).split(".") if pkg else []))
        facade = re.sub(r"(\.\d+)?\.kt$", "", os.path.basename(kt)) + "Kt"
        stub = os.path.join(folder, facade + ".java")
        if os.path.exists(stub) and facade != name.group(1):
            java = re.sub(r"\b%s\b" % facade, name.group(1), open(stub, encoding="utf-8").read())
            os.remove(stub)
            open(os.path.join(folder, name.group(1) + ".java"), "w", encoding="utf-8").write(java)


def tidy_stubs(stubs):
    """Mends two things kapt's stubs carry that javac refuses in a declaration, which makes javac skip
    annotation processing (lombok) for the whole tree: the @kotlin.jvm.JvmName that a @file:JvmName
    facade keeps on its class (not applicable to a class), and `Object[]<T>`, kapt's form of an array of
    an unresolved type."""
    for stub in walk(stubs, ".java"):
        text = open(stub, encoding="utf-8").read()
        tidy = re.sub(r'^@kotlin\.jvm\.JvmName\(name = "\w+"\)\n(?=public (?:final |abstract )?class )', "", text, flags=re.M)
        tidy = re.sub(r"\bjava\.lang\.Object\[\]<[^<>]*(?:<[^<>]*>[^<>]*)*>", "java.lang.Object[]", tidy)
        if tidy != text:
            open(stub, "w", encoding="utf-8").write(tidy)


def run(cmd, log):
    with open(log, "w") as f:
        subprocess.run(cmd, stdout=f, stderr=subprocess.STDOUT, cwd=TOP)
    return open(log, encoding="utf-8", errors="replace").read()


def main():
    prefixes = sys.argv[1:]
    os.makedirs(OUT, exist_ok=True)
    cp = classpath()
    kcp = compiler_classpath()
    kout, jout = os.path.join(OUT, "kotlin"), os.path.join(OUT, "java")
    roots = [os.path.join(TOP, r) for r in ROOTS if os.path.isdir(os.path.join(TOP, r))]
    kapt, stubs = kapt_stubs(kcp, cp, roots, sources(".kt"), os.path.join(OUT, "stubs"))
    klog = run(*kotlinc(kcp, cp, roots, sources(".kt"), kout))
    kapt.wait()
    jvm_names(stubs)
    tidy_stubs(stubs)
    jlog = javac(kcp, cp + ":" + kout, sources(".java") + walk(stubs, ".java"), jout)
    errors = collections.defaultdict(list)
    for m in re.finditer(r"^(\S+?\.kt):(\d+):\d+: error: (.*)$", klog, re.M):
        errors[os.path.join(TOP, m.group(1))].append(m.group(2) + ": " + m.group(3))
    for m in re.finditer(r"^    class (\S+), unresolved supertypes: (.*)$", klog, re.M):
        errors["(kotlin) " + m.group(1)].append("0: unresolved supertypes: " + m.group(2))
    for block in re.split(r"\n(?=/)", jlog):
        m = re.match(r"(/\S+?\.java):(\d+): error: (.*)", block, re.S)
        if m and not m.group(1).startswith(stubs):
            errors[m.group(1)].append(m.group(2) + ": " + m.group(3).strip())

    def rel(path):
        p = os.path.relpath(path, TOP) if path.startswith("/") else path
        for r in ROOTS:
            if p.startswith(r + "/"):
                return r, p[len(r) + 1:]
        return "", p
    shown = {p: e for p, e in errors.items() if not prefixes or any(rel(p)[1].startswith(x) for x in prefixes)}
    with open(os.path.join(OUT, "errors.txt"), "w") as f:
        for p in sorted(shown):
            for e in shown[p]:
                f.write(rel(p)[0] + "/" + rel(p)[1] + ":" + e + "\n")
    for p in sorted(shown, key=lambda p: -len(shown[p])):
        print(f"{len(shown[p]):6d}  {rel(p)[0]}/{rel(p)[1]}")
    print(f"{sum(len(e) for e in shown.values())} errors in {len(shown)} files; details in target/whole/errors.txt")


if __name__ == "__main__":
    main()
