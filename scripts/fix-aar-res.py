#!/usr/bin/env python3
"""Rewrites, in the unpacked copies of the AARs' resources, what Debian's aapt v1 refuses:
<id> / <macro> tags in values, an attribute repeated in one declare-styleable, format= on android:
attributes, '@id/' references to ids no file declares (made '@+id/'), and fraction dimens."""
import os, re, sys

root = sys.argv[1]
macros = {}
for dp, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.xml') and '/values' in dp:
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(dp, f), encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()

def fix_values(s):
    s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a and '/>' in line:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    s = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, s, flags=re.S)
    s = re.sub(r'<attr\b[^>]*\bname="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', s)
    return s

for dp, _, fs in os.walk(root):
    for f in fs:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dp, f)
        s = open(p, encoding='utf-8').read()
        o = s
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if '/values' in dp:
            s = fix_values(s)
        else:
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
