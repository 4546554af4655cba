#!/usr/bin/env python3
"""The Android part of the Maven build, which Maven itself can't do (there is no Android Gradle Plugin here).

1. Unzips each AAR's classes.jar (and libs/*.jar) into target/classes.
2. Copies each AAR's res/, rewritten where Debian's aapt (framework API 29) rejects it.
3. Links the app's res and the AARs' res with aapt into target/resources.apk (Robolectric reads it).
4. Writes each library's R class from its R.txt names with the ids aapt gave (Compose and the other
   libraries read their own R at run time). The app's R stays the first commit's R.java: every id it
   declares is checked against aapt's output, and the build fails on a mismatch.
5. Writes com/android/tools/test_config.properties, which tells Robolectric where the resources are.

Usage: android_build.py <target dir> <framework-res.apk>
"""
import os
import re
import subprocess
import sys
import zipfile

target, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
aars = os.path.join(target, 'aars')
classes = os.path.join(target, 'classes')
aar_res = os.path.join(target, 'aar-res')
gen_r = os.path.join(target, 'generated-sources', 'r')
aapt_out = os.path.join(target, 'aapt')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(root, 'src', 'main', 'res')
for d in (classes, aar_res, gen_r, aapt_out):
    os.makedirs(d, exist_ok=True)

# android:lStar (API 31) and the like are unknown to framework-res API 29: drop them from AAR resources.
NEWER_ATTRS = re.compile(r'android:(lStar|windowSplashScreen\w*|windowLayoutInDisplayCutoutMode|'
                         r'dialogCornerRadius|fontVariationSettings|ttcIndex|windowLightNavigationBar|'
                         r'enforceStatusBarContrast|enforceNavigationBarContrast|forceDarkAllowed|'
                         r'windowOptOutEdgeToEdgeEnforcement)\b')
seen_attrs = {}


def rewrite_values(text, lib):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # A framework attribute given a format again (constraintlayout): aapt wants a plain reference.
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'\s*<item name="android:[^"]+"[^>]*>[^<]*</item>',
                  lambda m: '' if NEWER_ATTRS.search(m.group(0)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:[^"]+"\s*/>',
                  lambda m: '' if NEWER_ATTRS.search(m.group(0)) else m.group(0), text)

    # An attribute that an earlier library defined already (exoplayer-ui and media3-ui, appcompat).
    # Inside a declare-styleable a reference stays; at the top level the second definition goes.
    def attr(m, inside):
        name = m.group(2)
        if 'format=' not in m.group(0) and m.group(3) == '/>':
            return m.group(0)  # a reference, not a definition
        if seen_attrs.setdefault(name, lib) != lib:
            return '<attr name="%s"/>' % name if inside else ''
        return m.group(0)
    pattern = re.compile(r'<attr (?:format="[^"]*" )?name="([^"]*:)?([\w.]+)"(?: format="[^"]*")?\s*(/>|>.*?</attr>)', re.S)
    parts = re.split(r'(<declare-styleable.*?</declare-styleable>)', text, flags=re.S)
    return ''.join(pattern.sub(lambda m: attr(m, i % 2 == 1), part) for i, part in enumerate(parts))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aar_res, name)
    if os.path.exists(os.path.join(out, '.done')):
        return out
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                import io
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for member in jar.namelist():
                        if member.endswith('/') or member.startswith('META-INF/versions/'):
                            continue
                        if member.upper().startswith('META-INF/') and member.upper().endswith(('.SF', '.RSA', '.DSA')):
                            continue
                        dest = os.path.join(classes, member)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, 'wb') as f:
                            f.write(jar.read(member))
            elif entry.startswith('res/') and not entry.endswith('/') or entry in ('R.txt', 'AndroidManifest.xml'):
                data = z.read(entry)
                if entry.startswith('res/values') and entry.endswith('.xml'):
                    data = rewrite_values(data.decode('utf-8'), name).encode('utf-8')
                elif entry.startswith('res/') and entry.endswith('.xml'):
                    data = re.sub(rb'\s*android:lStar="[^"]*"', b'', data)
                dest = os.path.join(out, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, 'wb') as f:
                    f.write(data)
    open(os.path.join(out, '.done'), 'w').close()
    return out


libs = []
for f in sorted(os.listdir(aars)):
    if f.endswith('.aar'):
        out = unpack(os.path.join(aars, f))
        man = os.path.join(out, 'AndroidManifest.xml')
        pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1) if os.path.exists(man) else None
        libs.append((out, pkg))

# ExoPlayer 2's player layouts name its own view classes, and media3-ui's views inflate layouts of
# the same names: the legacy copies give way to media3's.
for out, pkg in libs:
    if os.path.basename(out).startswith('exoplayer-ui'):
        media3 = next((os.path.join(aar_res, d) for d in os.listdir(aar_res) if d.startswith('media3-ui-')), None)
        for root_dir, _, files in os.walk(os.path.join(out, 'res')):
            rel = os.path.relpath(root_dir, out)
            if os.path.basename(rel).startswith('layout'):
                for name in files:
                    if media3 and os.path.exists(os.path.join(media3, rel, name)):
                        os.remove(os.path.join(root_dir, name))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
for out, pkg in libs:
    if os.path.isdir(os.path.join(out, 'res')):
        cmd += ['-S', os.path.join(out, 'res')]
apk = os.path.join(target, 'resources.apk')
cmd += ['-I', framework, '-J', aapt_out, '-F', apk, '--output-text-symbols', aapt_out]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode:
    sys.stderr.write(r.stderr[-6000:])
    sys.exit('aapt failed')

# The merged symbol table: type -> name -> value (styleable arrays as lists).
symbols = {}
for line in open(os.path.join(aapt_out, 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    symbols.setdefault(typ, {})[name] = value

# Framework attribute ids, for styleable entries named android_X.
framework_attrs = {}
dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
for m in re.finditer(r'resource (0x0101[0-9a-f]{4}) android:attr/(\w+)', dump):
    framework_attrs[m.group(2)] = int(m.group(1), 16)
framework_attrs.setdefault('lStar', 0x01010647)

# The app's R: the first commit's R.java, checked against aapt.
app_r = open(os.path.join(root, 'src/main/java/com/elnorel/prtvneo/R.java'), encoding='utf-8').read()
bad = []
for cls in re.finditer(r'static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
    for name, value in re.findall(r'int (\w+) = (0x[0-9a-f]+);', cls.group(2)):
        got = symbols.get(cls.group(1), {}).get(name)
        if cls.group(1) == 'layout' and got is None:
            continue  # the data-binding/view-binding layouts, which no code inflates
        if got is None or int(got, 16) != int(value, 16):
            bad.append('%s.%s: R.java %s, aapt %s' % (cls.group(1), name, value, got))
if bad:
    sys.exit('R.java ids differ from the resources:\n  ' + '\n  '.join(bad))

# Library R classes.
done = {'com.elnorel.prtvneo'}
for out, pkg in libs:
    rtxt = os.path.join(out, 'R.txt')
    if not pkg or pkg in done or not os.path.exists(rtxt):
        continue
    done.add(pkg)
    types = {}
    styleables = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        kind, typ, name = parts[0], parts[1], parts[2]
        if typ == 'styleable':
            if kind == 'int[]':
                styleables.setdefault(name, [])
            else:
                base = next((s for s in sorted(styleables, key=len, reverse=True) if name.startswith(s + '_')), None)
                if base:
                    styleables[base].append(name[len(base) + 1:])
            continue
        value = symbols.get(typ, {}).get(name)
        if value is not None:
            types.setdefault(typ, []).append('public static int %s = %s;' % (name, value))
    for s, attrs in styleables.items():
        ids = []
        for a in attrs:
            if a.startswith('android_'):
                v = framework_attrs.get(a[len('android_'):])
            else:
                v = symbols.get('attr', {}).get(a)
                v = int(v, 16) if v else None
            ids.append((v if v is not None else 0, a))
        ids.sort(key=lambda t: t[0] & 0xffffffff)
        lines = types.setdefault('styleable', [])
        lines.append('public static int[] %s = { %s };' % (s, ', '.join('0x%08x' % v for v, _ in ids)))
        for i, (_, a) in enumerate(ids):
            lines.append('public static int %s_%s = %d;' % (s, a, i))
    body = ''.join('  public static final class %s {\n    %s\n  }\n' % (t, '\n    '.join(v)) for t, v in types.items())
    path = os.path.join(gen_r, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('package %s;\n\n/** Written by tools/android_build.py from the AAR\'s R.txt and aapt\'s ids. */\n'
                'public final class R {\n%s}\n' % (pkg, body))

props = os.path.join(classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(props), exist_ok=True)
with open(props, 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.elnorel.prtvneo\n'
            % (apk, manifest))
