#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AAR libraries that maven-dependency-plugin copied to
target/aar/main, puts their classes into target/classes, compiles the app's and the libraries'
resources with Debian's aapt into R.java and target/resources.ap_, and tells Robolectric where they are.

aapt 10 cannot read some newer AAR resources as shipped; the unpacked copies are rewritten first."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
framework = sys.argv[1]
unpacked = os.path.join(target, 'aar', 'unpacked')
classes = os.path.join(target, 'classes')
shutil.rmtree(unpacked, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aar', 'main', '*.aar'))):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    uses_r = False
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            # META-INF keeps the Kotlin module files that top-level functions resolve through
            names = [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF']
            uses_r |= any(n.startswith(package.replace('.', '/') + '/R$') or
                          package.replace('.', '/') + '/R$' in z.read(n).decode('latin-1')
                          for n in names if n.endswith('.class'))
            z.extractall(classes, names)
    res = os.path.join(out, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    res_dirs.append(res)
    if uses_r:
        packages.append(package)
    # API 30+ folders use attributes that API 29's framework lacks
    for d in os.listdir(res):
        if re.search(r'-v(3\d|[4-9]\d)\b', d):
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        text = original = open(f, encoding='utf-8').read()
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'(<attr)\s+format="[^"]*"([^>]*name="android:)', r'\1\2', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        else:
            text = text.replace('="@id/', '="@+id/')
        for name, value in macros.items():
            text = text.replace('@macro/' + name, value)
        if text != original:
            open(f, 'w', encoding='utf-8').write(text)

r_out = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_out, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-A', os.path.join(base, 'src/main/assets'), '-I', framework,
        '--extra-packages', ':'.join(packages), '-J', r_out, '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=za.co.brivevik.vodapayzero\n'
            % (os.path.join(target, 'resources.ap_'), os.path.join(base, 'src/main/AndroidManifest.xml')))
