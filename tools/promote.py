#!/usr/bin/env python3
"""Moves pending files into the build and keeps those that compile.

  python3 tools/promote.py FILE...     (paths under pending/, such as pending/app/db/X.java)

Each file is moved with `git mv` into src/main/java; then src/main/java and stubs/ are compiled
(kotlinc, then javac, as in tools/whole-compile.py), every moved file that has an error goes back
to pending/, and this repeats until the build compiles. It prints what stayed and commits nothing.
"""
import importlib.util, os, re, subprocess, sys

HERE = os.path.dirname(os.path.abspath(__file__))
spec = importlib.util.spec_from_file_location("whole", os.path.join(HERE, "whole-compile.py"))
whole = importlib.util.module_from_spec(spec); spec.loader.exec_module(whole)
TOP = whole.TOP


def build_errors(cp, kcp):
    roots = ["src/main/java", "stubs"]
    out = os.path.join(whole.OUT, "promote")
    subprocess.run(["rm", "-rf", out]); os.makedirs(out)
    kt = [f for r in roots for f in whole.walk(os.path.join(TOP, r), ".kt")]
    java = [f for r in roots for f in whole.walk(os.path.join(TOP, r), ".java")]
    bad = {}
    kout = os.path.join(out, "kotlin")
    if kt:
        log = whole.run(*whole.kotlinc(kcp, cp, [os.path.join(TOP, r) for r in roots if os.path.isdir(os.path.join(TOP, r))], kt, kout))
        for m in re.finditer(r"^(\S+?\.kt):(\d+):\d+: error: (.*)$", log, re.M):
            bad.setdefault(os.path.join(TOP, m.group(1)), m.group(3))
        if "error:" in log and not bad:
            # unresolved supertypes name classes, not files
            for m in re.finditer(r"^    class (\S+), unresolved supertypes", log, re.M):
                name = m.group(1).split("$")[0].replace(".", "/")
                for f in kt + java:
                    if re.sub(r"(\.\d+)?\.(kt|java)$", "", f).endswith("/" + name):
                        bad.setdefault(f, "unresolved supertypes")
            if not bad:
                print(log[-3000:]); raise SystemExit("kotlinc failed with no error per file")
    if not bad and java:
        log = whole.javac(kcp, cp + ":" + kout, java, os.path.join(out, "java"))
        for m in re.finditer(r"^(/\S+?\.java):(\d+): error: (.*)$", log, re.M):
            bad.setdefault(m.group(1), m.group(3))
        if " error" in log and not bad:
            print(log[-3000:]); sys.exit("javac failed with no error per file")
    return bad


def main():
    files = [f for f in sys.argv[1:] if f.startswith("pending/")]
    cp, kcp = whole.classpath(), whole.compiler_classpath()
    moved = []
    for f in files:
        dst = "src/main/java/" + f[len("pending/"):]
        os.makedirs(os.path.dirname(os.path.join(TOP, dst)), exist_ok=True)
        subprocess.run(["git", "mv", f, dst], cwd=TOP, check=True)
        moved.append(os.path.join(TOP, dst))
    while True:
        try:
            bad = build_errors(cp, kcp)
        except SystemExit:
            for f in moved:  # put everything back
                rel = os.path.relpath(f, TOP)
                subprocess.run(["git", "mv", rel, "pending/" + rel[len("src/main/java/"):]], cwd=TOP, check=True)
            raise
        back = [f for f in bad if f in moved]
        for f in bad:
            if f not in moved:
                print("error outside the moved files:", os.path.relpath(f, TOP), bad[f])
        if not back:
            if bad:
                sys.exit("the build has errors in files that were not moved")
            break
        for f in back:
            rel = os.path.relpath(f, TOP)
            subprocess.run(["git", "mv", rel, "pending/" + rel[len("src/main/java/"):]], cwd=TOP, check=True)
            moved.remove(f)
            print("back:", rel, "-", bad[f][:150])
    for f in moved:
        print("in:", os.path.relpath(f, TOP))
    print(f"{len(moved)} of {len(files)} files joined the build")


if __name__ == "__main__":
    main()
