#!/usr/bin/env python3
"""Shrinks build/excluded-sources.txt to the files that still do not compile.

Tries the build with every listed file brought in; each round puts back on the list the files that
the compilers name in an error, until the build compiles. Run from the project's root:
  python3 build/shrink-exclusions.py            (tries every listed file)
  python3 build/shrink-exclusions.py PREFIX...  (tries only listed files under these paths)
"""
import re
import subprocess
import sys

LIST = "build/excluded-sources.txt"


def compile_errors():
    run = subprocess.run(["mvn", "-o", "-B", "-q", "compile"], capture_output=True, text=True)
    if run.returncode == 0:
        return set(), run.stdout
    out = run.stdout + run.stderr
    files = set()
    for m in re.finditer(r"target/src/([\w/$.-]+\.(?:java|kt))", out):
        files.add("src/main/java/" + m.group(1))
    return files, out


def main():
    listed = [l.strip() for l in open(LIST) if l.strip()]
    prefixes = sys.argv[1:]
    trying = [f for f in listed if not prefixes or any(f.startswith(p) for p in prefixes)]
    kept = [f for f in listed if f not in trying]
    excluded = set(kept)
    while True:
        with open(LIST, "w") as fh:
            fh.write("".join(f + "\n" for f in sorted(excluded)))
        errors, out = compile_errors()
        if not errors:
            if "BUILD FAILURE" in out or "ERROR" in out:
                print(out[-4000:])
                sys.exit("build failed outside the listed sources")
            break
        new = errors - excluded
        if not new:
            print(out[-4000:])
            sys.exit("errors in files already excluded or outside src/main/java")
        print(f"round: {len(new)} more files excluded")
        excluded |= new
    print(f"listed before: {len(listed)}, now: {len(excluded)}")


if __name__ == "__main__":
    main()
