#!/usr/bin/env python3
"""Gives the app's resource types the type ids that the code's id holders hold.

Debian's aapt (v1) must give attr the first type id (0x7f01); the holders have anim at 0x7f01 and
attr at 0x7f04, as newer build tools number them. res/values/public.xml pins anim at 0x7f04, and
this step swaps the two types after aapt: in resources.arsc (type chunks, type names, values,
style keys), in every compiled XML of the resource APK (attribute map, values), and in the
generated R.java files.

    fix-type-ids.py <resources.ap_> <generated R dir>
"""
import os
import re
import struct
import sys
import zipfile

PKG = 0x7F
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v, a, b):
    if v >> 24 != PKG:
        return v
    t = (v >> 16) & 0xFF
    if t == a:
        return (v & 0xFF00FFFF) | (b << 16)
    if t == b:
        return (v & 0xFF00FFFF) | (a << 16)
    return v


def fix_value(buf, off, a, b):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in REF_TYPES:
        (data,) = struct.unpack_from('<I', buf, off + 4)
        struct.pack_into('<I', buf, off + 4, swap_id(data, a, b))


def fix_u32(buf, off, a, b):
    (v,) = struct.unpack_from('<I', buf, off)
    struct.pack_into('<I', buf, off, swap_id(v, a, b))


def string_pool(buf, off):
    count, _, flags, start = struct.unpack_from('<IIII', buf, off + 8)
    offs = struct.unpack_from('<%dI' % count, buf, off + 28)
    out = []
    for o in offs:
        p = off + start + o
        if flags & 0x100:  # UTF-8: char count, byte count, bytes
            p += 2 if buf[p] & 0x80 else 1
            n = buf[p] if not buf[p] & 0x80 else ((buf[p] & 0x7F) << 8) | buf[p + 1]
            p += 2 if buf[p] & 0x80 else 1
            out.append(bytes(buf[p:p + n]).decode('utf-8'))
        else:
            (n,) = struct.unpack_from('<H', buf, p)
            out.append(bytes(buf[p + 2:p + 2 + 2 * n]).decode('utf-16-le'))
    return out


def type_ids(arsc):
    """(attr id, anim id) of the app package."""
    buf = arsc
    _, hsize, _ = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < len(buf):
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0200:
            (pid,) = struct.unpack_from('<I', buf, off + 8)
            (ts,) = struct.unpack_from('<I', buf, off + 12 + 256)
            if pid == PKG:
                names = string_pool(buf, off + ts)
                return names.index('attr') + 1, names.index('anim') + 1, off, off + ts
        off += csize
    raise SystemExit('no app package in resources.arsc')


def fix_arsc(buf, a, b, pkg_off, ts_off):
    # type names: swap the two offsets in the type string pool
    base = ts_off + 28
    oa, ob = struct.unpack_from('<I', buf, base + 4 * (a - 1))[0], struct.unpack_from('<I', buf, base + 4 * (b - 1))[0]
    struct.pack_into('<I', buf, base + 4 * (a - 1), ob)
    struct.pack_into('<I', buf, base + 4 * (b - 1), oa)
    # values in the package's type chunks
    _, phs, psize = struct.unpack_from('<HHI', buf, pkg_off)
    off = pkg_off + phs
    while off < pkg_off + psize:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype in (0x0201, 0x0202):
            t = buf[off + 8]
            buf[off + 8] = b if t == a else a if t == b else t
        if ctype == 0x0201:
            count, entries_start = struct.unpack_from('<II', buf, off + 12)
            offsets = struct.unpack_from('<%dI' % count, buf, off + chs)
            for eo in offsets:
                if eo == 0xFFFFFFFF:
                    continue
                e = off + entries_start + eo
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:  # map entry: parent, count, then name + value per item
                    fix_u32(buf, e + 8, a, b)
                    (n,) = struct.unpack_from('<I', buf, e + 12)
                    m = e + esize
                    for _ in range(n):
                        fix_u32(buf, m, a, b)
                        fix_value(buf, m + 4, a, b)
                        m += 12
                else:
                    fix_value(buf, e + esize, a, b)
        off += csize


def fix_xml(buf, a, b):
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    off = hsize
    while off < size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, off)
        if ctype == 0x0180:  # resource ids of the attribute names
            for p in range(off + chs, off + csize, 4):
                fix_u32(buf, p, a, b)
        elif ctype == 0x0102:  # start element
            ext = off + chs
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                fix_value(buf, ext + astart + i * asize + 12, a, b)
        elif ctype == 0x0104:  # CDATA
            fix_value(buf, off + chs + 4, a, b)
        off += csize


def main(apk, rdir):
    with zipfile.ZipFile(apk) as z:
        infos = z.infolist()
        data = {i.filename: bytearray(z.read(i.filename)) for i in infos}
    arsc = data['resources.arsc']
    a, b, pkg_off, ts_off = type_ids(arsc)
    if (a, b) != (1, 4):  # anim not pinned at 0x7f04: nothing to swap
        return
    fix_arsc(arsc, a, b, pkg_off, ts_off)
    for name, buf in data.items():
        if name != 'resources.arsc' and buf[:4] == b'\x03\x00\x08\x00':
            fix_xml(buf, a, b)
    tmp = apk + '.tmp'
    with zipfile.ZipFile(tmp, 'w') as z:
        for i in infos:
            z.writestr(i, bytes(data[i.filename]))
    os.replace(tmp, apk)
    pat = re.compile(r'0x7f(%02x|%02x)([0-9a-f]{4})' % (a, b))
    swap = {'%02x' % a: '%02x' % b, '%02x' % b: '%02x' % a}
    for root, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(root, f)
                s = open(p).read()
                open(p, 'w').write(pat.sub(lambda m: '0x7f' + swap[m.group(1)] + m.group(2), s))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
