#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res/ kept for aapt),
then links src/main/res with them through Debian's aapt into com.fourworks.R and target/resources.ap_.
The R classes already in the tree keep their ids: a first pass lists what is defined, then every name
that is both defined and in one of those R.java files is pinned to its id in a generated public.xml."""
import glob, os, re, shutil, subprocess, zipfile

TARGET = os.environ.get('BUILD_TARGET', 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TREE_R = ['src/main/java/com/eltatec/fourwork/R.java', 'src/main/java/com/example/expenselibrary/R.java',
          'src/main/java/com/lorvenia/vatsal/mydynamiccalendar/R.java', 'src/main/java/androidx/recyclerview/R.java']
TREE_PACKAGES = {'com.eltatec.fourwork', 'com.example.expenselibrary', 'com.lorvenia.vatsal.mydynamiccalendar',
                 'androidx.recyclerview'}


def unpack():
    res_dirs, packages = [], []
    os.makedirs(f'{TARGET}/classes', exist_ok=True)
    for aar in sorted(glob.glob('target/aar/*.aar')):
        out = f'{TARGET}/aar-x/{os.path.basename(aar)[:-4]}'
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(f'{TARGET}/classes')
        package = re.search(r'package="([^"]+)"', open(f'{out}/AndroidManifest.xml').read()).group(1)
        if os.path.isdir(f'{out}/res') and os.listdir(f'{out}/res'):
            res_dirs.append(f'{out}/res')
            if package not in TREE_PACKAGES:
                packages.append(package)
    return res_dirs, packages


def aapt(res_dirs, packages, java_dir, extra):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml']
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', FRAMEWORK, '-J', java_dir, '--extra-packages', ':'.join(packages)] + extra
    os.makedirs(java_dir, exist_ok=True)
    subprocess.run(cmd, check=True)


def tree_ids():
    ids = {}
    for f in TREE_R:
        kind = None
        for line in open(f):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
            if m and kind not in ('attr', 'styleable'):
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def main():
    res_dirs, packages = unpack()
    res_dirs = ['src/main/res'] + res_dirs
    aapt(res_dirs, packages, f'{TARGET}/pass1', ['--output-text-symbols', f'{TARGET}/pass1'])
    defined = set()
    for line in open(f'{TARGET}/pass1/R.txt'):
        parts = line.split()
        if parts[0] == 'int':
            defined.add((parts[1], parts[2]))
    pins = f'{TARGET}/pins/values'
    os.makedirs(pins, exist_ok=True)
    with open(f'{pins}/public.xml', 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        styles = {}
        for d in res_dirs:
            for f in glob.glob(f'{d}/values*/*.xml'):
                for n in re.findall(r'<style\s+name="([^"]+)"', open(f).read()):
                    styles[n.replace('.', '_')] = n
        for (kind, name), value in sorted(tree_ids().items()):
            if (kind, name) in defined:
                if kind == 'style':
                    name = styles.get(name, name)
                if kind == 'id':
                    out.write(f'    <item type="id" name="{name}"/>\n')
                out.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        out.write('</resources>\n')
    shutil.rmtree(f'{TARGET}/generated-sources/r', ignore_errors=True)
    aapt([f'{TARGET}/pins'] + res_dirs, packages, f'{TARGET}/generated-sources/r',
         ['-F', f'{TARGET}/resources.ap_'])


if __name__ == '__main__':
    main()
