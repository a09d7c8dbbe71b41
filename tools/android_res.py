#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): unpacks the AAR dependencies that
maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
links the app's res/ with theirs through Debian's aapt into R.java and target/resources.ap_,
writes each library's own R class, and tells Robolectric where the linked resources are."""
import glob, os, re, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
GEN = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")
MANIFEST = "src/main/AndroidManifest.xml"


def unpack(aar):
    out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                for name in j.namelist():
                    if name.endswith(".class"):
                        j.extract(name, CLASSES)
    # aapt v1 reads some values written for aapt2 only in their older form
    for path in glob.glob(os.path.join(out, "res", "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        if "/layout" in path:
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    return out, package


def symbols(path):
    table = {}
    with open(path) as f:
        for line in f:
            kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
            table[(rtype, name)] = (kind, value)
    return table


def write_r(package, names, table):
    types = {}
    for key in sorted(names):
        if key in table:
            types.setdefault(key[0], []).append(key)
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype, keys in types.items():
        lines.append("    public static final class %s {" % rtype)
        for key in keys:
            kind, value = table[key]
            if kind == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("        public static final %s %s = %s;" % (kind, key[1], value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(CLASSES, exist_ok=True)
    libs = [unpack(a) for a in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))]
    rtxt = os.path.join(TARGET, "rtxt")
    os.makedirs(rtxt, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", "src/main/res"]
    for out, _ in libs:
        if os.path.isdir(os.path.join(out, "res")):
            cmd += ["-S", os.path.join(out, "res")]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-J", GEN, "--output-text-symbols", rtxt, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    table = symbols(os.path.join(rtxt, "R.txt"))
    for out, package in libs:
        lib_rtxt = os.path.join(out, "R.txt")
        if os.path.exists(lib_rtxt) and os.path.getsize(lib_rtxt):
            write_r(package, symbols(lib_rtxt).keys(), table)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        f.write("android_resource_apk=%s\n" % os.path.abspath(os.path.join(TARGET, "resources.ap_")))
        f.write("android_custom_package=com.tallavel.videoplayer\n")


main()
