#!/usr/bin/env python3
"""Build step run by Maven in `initialize` (see pom.xml).

1. target/app-src: the app's sources less the pieces (A.2.kt ...) and the files the pom's
   app.excluded list names; both compilers read it.
2. The AARs copied to target/aar: their classes.jar and libs/*.jar unpacked into target/classes
   (test-only AARs into target/test-classes), their res rewritten where Debian's aapt v1 can't read it.
3. aapt links src/main/res with the AARs' res as overlays against Debian's framework-res.apk: the
   app's R (final ids) into target/app-src, target/resources.ap_ for Robolectric, and an R class for
   each library package written from the library's R.txt with the ids of the merged table.
4. The SOAP stand-in's key store and the trust store that the tests' JVM is given.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_SRC = os.path.join(TARGET, "app-src")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PIECE = re.compile(r"\.\d+\.(kt|java)$")


def copy_sources(excluded):
    shutil.rmtree(APP_SRC, ignore_errors=True)
    src = os.path.join(BASE, "src", "main", "java")
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if PIECE.search(name) or name in excluded or rel in excluded:
                continue
            os.makedirs(os.path.join(APP_SRC, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(APP_SRC, rel))


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            # Kotlin finds top-level functions (e.g. enableEdgeToEdge) through the .kotlin_module files.
            if (entry.endswith(".class") and not entry.startswith("META-INF/versions/")) \
                    or entry.endswith(".kotlin_module"):
                jar.extract(entry, dest)


def fix_res(res_dir):
    """Rewrites the forms of newer AAR resources that aapt v1 rejects, keeping their meaning; folders
    for API 30 and up name framework resources that API 29's framework-res lacks, and go."""
    for name in os.listdir(res_dir):
        if re.search(r"-v(3\d|[4-9]\d)\b", name):
            shutil.rmtree(os.path.join(res_dir, name))
    paths = [os.path.join(root, n) for root, _, files in os.walk(res_dir) for n in files if n.endswith(".xml")]
    macros = {}
    for path in paths:
        with open(path, encoding="utf-8") as f:
            macros.update(re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', f.read()))
    for path in paths:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'\s*android:lStar="[^"]*"', "", text)
        new = re.sub(r'<item name="android:lStar"[^<]*</item>', "", new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', "", new)
        new = re.sub(r'<dimen name="([^"]*)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'<macro name="[^"]*">[^<]*</macro>', "", new)
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r"<attr \1", new)
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def unpack_aars():
    """Returns [(package, res dir or None, R.txt text)] for the main AARs."""
    libs = []
    for kind, dest in (("main", os.path.join(TARGET, "classes")), ("test", os.path.join(TARGET, "test-classes"))):
        folder = os.path.join(TARGET, "aar", kind)
        if not os.path.isdir(folder):
            continue
        for aar in sorted(os.listdir(folder)):
            out = os.path.join(TARGET, "aar-res", aar[:-4])
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                names = z.namelist()
                stamp = os.path.join(out, ".unpacked")
                if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(os.path.join(folder, aar)) \
                        or not os.path.isdir(dest):
                    shutil.rmtree(out, ignore_errors=True)
                    os.makedirs(out)
                    for n in names:
                        if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                            unpack_jar(z.read(n), dest)
                        elif n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                            z.extract(n, out)
                    if os.path.isdir(os.path.join(out, "res")):
                        fix_res(os.path.join(out, "res"))
                    open(stamp, "w").close()
            if kind != "main":
                continue
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = os.path.join(out, "res")
            rtxt = os.path.join(out, "R.txt")
            libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None,
                         open(rtxt).read() if os.path.exists(rtxt) else ""))
    return libs


def link(libs):
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", APP_SRC, "--output-text-symbols", symbols, "-F", os.path.join(TARGET, "resources.ap_"),
           "-S", os.path.join(BASE, "src", "main", "res")]
    for _, res, _ in libs:
        if res:
            cmd += ["-S", res]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    merged = {}
    for line in open(os.path.join(symbols, "R.txt")):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        merged[(rtype, name)] = (kind, value)
    for package, _, rtxt in libs:
        if not rtxt.strip():
            continue
        classes = {}
        for line in rtxt.splitlines():
            kind, rtype, name, value = line.split(" ", 3)
            kind, value = merged.get((rtype, name), (kind, value))
            classes.setdefault(rtype, []).append("        public static final %s %s = %s;" % (kind, name, value))
        body = ["package %s;" % package, "", "public final class R {"]
        for rtype, fields in classes.items():
            body += ["    public static final class %s {" % rtype] + fields + ["    }"]
        body.append("}")
        folder = os.path.join(APP_SRC, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("\n".join(body) + "\n")


def keystores():
    store = os.path.join(TARGET, "standin.jks")
    trust = os.path.join(TARGET, "standin-trust.jks")
    if os.path.exists(trust):
        return
    hosts = [h for line in open(os.path.join(BASE, "stubs", "hosts")) for h in line.split("#")[0].split()[1:]]
    san = "san=" + ",".join("dns:" + h for h in hosts)
    keytool = ["keytool", "-storepass", "changeit", "-noprompt"]
    subprocess.run(keytool + ["-genkeypair", "-keystore", store, "-keypass", "changeit", "-alias", "standin",
                              "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                              "-dname", "CN=service.example", "-ext", san], check=True)
    cert = os.path.join(TARGET, "standin.cer")
    subprocess.run(keytool + ["-exportcert", "-keystore", store, "-alias", "standin", "-file", cert], check=True)
    subprocess.run(keytool + ["-importcert", "-keystore", trust, "-alias", "standin", "-file", cert], check=True)


if __name__ == "__main__":
    excluded = set()
    for line in (sys.argv[1] if len(sys.argv) > 1 else "").splitlines():
        if line.strip():
            excluded.add(line.split(":")[0].strip())
    os.makedirs(TARGET, exist_ok=True)
    copy_sources(excluded)
    link(unpack_aars())
    if os.path.exists(os.path.join(BASE, "stubs", "hosts")):
        keystores()
