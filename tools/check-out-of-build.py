#!/usr/bin/env python3
"""Checks that every first-commit file under src/main/java that is still in the tree is either selected for
compiling by the pom (the select-sources includes minus its excludes) or named in the README's section
"What stays out of the build, and why" (in backticks: a path, a path's tail, a file or class name, a folder
ending in / or /**, or a pattern with * and {a,b}, where * also spans folders). Prints the files that are neither and exits 1 if there are any.
Run from the repository's root: python3 tools/check-out-of-build.py"""
import fnmatch, re, subprocess, sys, xml.etree.ElementTree as ET

SRC = "src/main/java/"
NS = {"m": "http://maven.apache.org/POM/4.0.0"}


def ant_regex(pattern):
    if pattern.endswith("/"):
        pattern += "**"
    out, i = "", 0
    while i < len(pattern):
        if pattern.startswith("**/", i):
            out, i = out + "(?:.*/)?", i + 3
        elif pattern.startswith("**", i):
            out, i = out + ".*", i + 2
        elif pattern[i] == "*":
            out, i = out + "[^/]*", i + 1
        elif pattern[i] == "?":
            out, i = out + "[^/]", i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    return re.compile(out + r"\Z")


def selection():
    root = ET.parse("pom.xml").getroot()
    for execution in root.iter("{%s}execution" % NS["m"]):
        if execution.findtext("m:id", namespaces=NS) == "select-sources":
            for resource in execution.iter("{%s}resource" % NS["m"]):
                if resource.findtext("m:directory", namespaces=NS) == "src/main/java":
                    inc = [ant_regex(e.text.strip()) for e in resource.iterfind("m:includes/m:include", NS)]
                    exc = [ant_regex(e.text.strip()) for e in resource.iterfind("m:excludes/m:exclude", NS)]
                    return inc, exc
    sys.exit("pom.xml: no select-sources resource for src/main/java")


def expand(token):
    m = re.search(r"\{([^{}]*)\}", token)
    if not m:
        return [token]
    return [x for alt in m.group(1).split(",") for x in expand(token[:m.start()] + alt + token[m.end():])]


def named_tokens():
    text = open("README.md", encoding="utf-8").read()
    start = text.find("## What stays out of the build")
    if start < 0:
        sys.exit("README.md: no section 'What stays out of the build'")
    end = text.find("\n## ", start + 1)
    section = text[start:end if end > 0 else len(text)]
    tokens = set()
    for raw in re.findall(r"`([^`\n]+)`", section):
        for t in expand(raw.strip().removeprefix(SRC)):
            t = t + "**" if t.endswith("/") else t
            if t and not re.search(r"[\s()=<>,:]", t):
                tokens.add(t)
    return tokens


def is_named(path, tokens):
    parts = path.split("/")
    stem = re.sub(r"\.(kt|java)$", "", path)
    tails = {"/".join(parts[i:]) for i in range(len(parts))}
    tails |= {re.sub(r"\.(kt|java)$", "", t) for t in tails}
    for t in tokens:
        if "*" in t or "?" in t:
            if any(fnmatch.fnmatchcase(x, t) for x in tails):
                return True
        elif t in tails or stem.endswith("/" + t):
            return True
    return False


def main():
    present = set(subprocess.run(["git", "ls-files", "--", SRC], capture_output=True, text=True,
                                 check=True).stdout.split("\n"))
    if subprocess.run(["git", "rev-parse", "--is-shallow-repository"], capture_output=True, text=True,
                      check=True).stdout.strip() == "true":
        # a shallow clone lacks the first commit: every file of src/main/java is checked (they include its files)
        files = sorted(present)
    else:
        first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True,
                               check=True).stdout.split()[0]
        files = subprocess.run(["git", "ls-tree", "-r", "--name-only", first, "--", SRC], capture_output=True,
                               text=True, check=True).stdout.split("\n")
    inc, exc = selection()
    tokens = named_tokens()
    missing = []
    for f in files:
        if not f or f not in present:
            continue
        rel = f[len(SRC):]
        if any(r.match(rel) for r in inc) and not any(r.match(rel) for r in exc):
            continue
        if not is_named(rel, tokens):
            missing.append(rel)
    for m in missing:
        print("neither built nor named in README 'What stays out':", m)
    print(f"{len(missing)} first-commit file(s) of {SRC} neither built nor named")
    sys.exit(1 if missing else 0)


if __name__ == "__main__":
    main()
