#!/usr/bin/env python3
"""Prepares what Maven can't make for this Android app, before Maven resolves (tools/build.sh runs it).

1. Unpacks the AARs that tools/android-libraries.xml names (copied by maven-dependency-plugin into
   target/android-libs/aar): their classes and inner jars go into one jar,
   target/android-libs/android-libraries.jar, which pom.xml puts on the class paths.
2. Copies their res/ with the rewrites that Debian's aapt 1 needs, then runs aapt over the app's
   src/main/res and theirs: R.java for the app (com.norvatra.cardioanalyzer) and for every AAR
   package into target/generated-sources/r, and the resource APK target/android-res/res.apk.
3. Writes com/android/tools/test_config.properties for Robolectric.
4. Stages src/main/java into target/staged-src, less the files that tools/excluded-sources.txt
   leaves out of the build.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.environ.get("BUILD_DIR", os.path.join(ROOT, "target"))
LIBS = os.path.join(T, "android-libs")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
# Attributes of framework versions newer than Debian's framework-res (API 29).
NEWER_ATTRS = ("lStar",)


def newer(path, *sources):
    return os.path.exists(path) and all(os.path.getmtime(path) >= os.path.getmtime(s) for s in sources)


def unpack_libraries():
    jar = os.path.join(LIBS, "android-libraries.jar")
    listing = os.path.join(ROOT, "tools/android-libraries.xml")
    if newer(jar, listing):
        return
    shutil.rmtree(LIBS, ignore_errors=True)
    subprocess.check_call(["mvn", "-q", "-B", "-f", listing,
                           "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies",
                           "-DoutputDirectory=" + os.path.join(LIBS, "aar")])
    seen = set()
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as out:
        for name in sorted(os.listdir(os.path.join(LIBS, "aar"))):
            base = name[:-4]
            unpacked = os.path.join(LIBS, "unpacked", base)
            with zipfile.ZipFile(os.path.join(LIBS, "aar", name)) as aar:
                aar.extractall(unpacked)
            inner = [os.path.join(unpacked, "classes.jar")]
            libdir = os.path.join(unpacked, "libs")
            if os.path.isdir(libdir):
                inner += [os.path.join(libdir, j) for j in sorted(os.listdir(libdir)) if j.endswith(".jar")]
            for j in inner:
                if not os.path.exists(j):
                    continue
                with zipfile.ZipFile(j) as z:
                    for entry in z.infolist():
                        if entry.is_dir() or entry.filename in seen or entry.filename.startswith("META-INF/MANIFEST"):
                            continue
                        seen.add(entry.filename)
                        out.writestr(entry, z.read(entry))
    os.replace(jar + ".tmp", jar)


def library_dirs():
    root = os.path.join(LIBS, "unpacked")
    return [os.path.join(root, d) for d in sorted(os.listdir(root))]


def library_package(d):
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        body, seen, kept = m.group(2), set(), []
        for part in re.split(r'(<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>)', body, flags=re.S):
            a = re.match(r'<attr\b[^>]*name="([^"]+)"', part)
            if a:
                name = a.group(1)
                if name in seen or any(name == "android:" + n for n in NEWER_ATTRS):
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    part = re.sub(r'\s+format="[^"]*"', "", part)
            kept.append(part)
        return m.group(1) + "".join(kept) + m.group(3)

    text = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', styleable, text, flags=re.S)
    for n in NEWER_ATTRS:
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % n, "", text)
        text = re.sub(r'\s+android:%s="[^"]*"' % n, "", text)
    return text


def copy_library_res(d, dest):
    src = os.path.join(d, "res")
    if not os.path.isdir(src):
        return None
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    for folder in os.listdir(dest):
        for fname in os.listdir(os.path.join(dest, folder)):
            path = os.path.join(dest, folder, fname)
            if not fname.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if folder.startswith("values"):
                new = rewrite_values(text)
            else:
                for n in NEWER_ATTRS:
                    new = re.sub(r'\s+android:%s="[^"]*"' % n, "", new)
            if folder.startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    return dest


def latest_mtime(path):
    latest = os.path.getmtime(path)
    for dirpath, dirs, files in os.walk(path):
        for f in files + dirs:
            latest = max(latest, os.path.getmtime(os.path.join(dirpath, f)))
    return latest


def run_aapt():
    apk = os.path.join(T, "android-res", "res.apk")
    gen = os.path.join(T, "generated-sources", "r")
    app_res = os.path.join(ROOT, "src/main/res")
    inputs = [latest_mtime(app_res), os.path.getmtime(MANIFEST)]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        inputs.append(latest_mtime(os.path.join(ROOT, "src/main/assets")))
    if os.path.exists(apk) and os.path.getmtime(apk) >= max(*inputs,
                                                            os.path.getmtime(__file__),
                                                            os.path.getmtime(os.path.join(LIBS, "android-libraries.jar"))):
        return
    packages, res_dirs = [], []
    for d in library_dirs():
        res = copy_library_res(d, os.path.join(LIBS, "res", os.path.basename(d)))
        if res:
            res_dirs.append(res)
            pkg = library_package(d)
            if pkg not in packages:
                packages.append(pkg)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-S", app_res]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages), "-F", apk]
    subprocess.check_call(cmd)
    add_navigation_ids(app_res, gen)


def add_navigation_ids(app_res, gen):
    """aapt 1 has no navigation resource type: the graphs stand in res/xml, and R.navigation names
    their ids as aapt 2 would."""
    r_java = os.path.join(gen, "com", "norvatra", "cardioanalyzer", "R.java")
    with open(r_java, encoding="utf-8") as f:
        text = f.read()
    xml_ids = dict(re.findall(r"public static final int (\w+)=(0x[0-9a-f]+);",
                              re.search(r"public static final class xml \{(.*?)\}", text, re.S).group(1)))
    graphs = []
    for name in sorted(os.listdir(os.path.join(app_res, "xml"))):
        with open(os.path.join(app_res, "xml", name), encoding="utf-8") as f:
            if re.search(r"<navigation\b", f.read()):
                graphs.append(name[:-4])
    fields = "".join("        public static final int %s=%s;\n" % (g, xml_ids[g]) for g in graphs)
    text = text.replace("public final class R {\n",
                        "public final class R {\n    public static final class navigation {\n%s    }\n" % fields, 1)
    with open(r_java, "w", encoding="utf-8") as f:
        f.write(text)


def write_test_config():
    d = os.path.join(T, "test-config", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.norvatra.cardioanalyzer\n"
                % (os.path.join(T, "android-res", "res.apk"), MANIFEST))


def stage_sources():
    src = os.path.join(ROOT, "src/main/java")
    dest = os.path.join(T, "staged-src")
    with open(os.path.join(ROOT, "tools/excluded-sources.txt"), encoding="utf-8") as f:
        excluded = {l.split("#")[0].strip() for l in f}
    excluded.discard("")
    missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
    if missing:
        sys.exit("tools/excluded-sources.txt names files that don't exist: " + ", ".join(sorted(missing)))
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src)
            if rel not in excluded:
                wanted.add(rel)
    for dirpath, _, files in os.walk(dest):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), dest)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dest, rel)
        if not newer(d, s) or os.path.getsize(d) != os.path.getsize(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


if __name__ == "__main__":
    unpack_libraries()
    run_aapt()
    write_test_config()
    stage_sources()
