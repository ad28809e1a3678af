#!/usr/bin/env python3
"""Writes a tiny resource package "android" that declares every public android.R.<type>.<name> of
the class path's android-all (API 35) that Debian's framework-res.apk (API 29) lacks, each with its
real id, so that aapt v1 can link library resources that name them and the ids match at run time.
Usage: framework-shim.py android-all.jar framework-res.apk out-dir"""
import os, re, subprocess, sys, zipfile

jar, fw, out = sys.argv[1:4]
have = set()
for line in subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True).stdout.splitlines():
    m = re.match(r'\s*spec resource 0x[0-9a-f]+ android:\^?(\w+?)(-private)?/(\S+):', line)
    if m:
        have.add((m.group(1), m.group(3)))

classes = [n[:-6] for n in zipfile.ZipFile(jar).namelist() if re.fullmatch(r'android/R\$\w+\.class', n)]
want = {}
dump = subprocess.run(['javap', '-constants', '-cp', jar] + [c.replace('/', '.') for c in classes],
                      capture_output=True, text=True).stdout
rtype = None
for line in dump.splitlines():
    m = re.match(r'public final class android\.R\$(\w+)', line)
    if m:
        rtype = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
    if m and rtype and rtype != 'styleable':
        want[(rtype, m.group(1))] = int(m.group(2)) & 0xffffffff

missing = sorted(k for k in want if k not in have)
os.makedirs(f'{out}/res/values', exist_ok=True)
with open(f'{out}/AndroidManifest.xml', 'w') as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
values, public = [], []
for t, n in missing:
    public.append(f'  <public type="{t}" name="{n}" id="0x{want[(t, n)]:08x}"/>')
    if t == 'attr':
        values.append(f'  <attr name="{n}" format="reference|string|integer|boolean|color|float|dimension|fraction"/>')
    elif t == 'id':
        values.append(f'  <item type="id" name="{n}"/>')
    elif t == 'color':
        values.append(f'  <color name="{n}">#ff000000</color>')
    elif t == 'dimen':
        values.append(f'  <dimen name="{n}">0dp</dimen>')
    elif t == 'string':
        values.append(f'  <string name="{n}">{n}</string>')
    elif t == 'integer':
        values.append(f'  <integer name="{n}">0</integer>')
    elif t == 'bool':
        values.append(f'  <bool name="{n}">false</bool>')
    elif t == 'drawable':
        values.append(f'  <drawable name="{n}">#00000000</drawable>')
    else:
        public.pop()
with open(f'{out}/res/values/values.xml', 'w') as f:
    f.write('<resources>\n' + '\n'.join(values) + '\n</resources>\n')
with open(f'{out}/res/values/public.xml', 'w') as f:
    f.write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')
print(f'framework shim: {len(public)} names')
