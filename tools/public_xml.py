#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml (aapt pins only declared ids): every resource of the first commit's R.java that the
res folder defines is pinned to its R.java number, so that aapt gives it the id the code holds."""
import os, re

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/torteren/wifimapspeedinternet/R.java')
RES = os.path.join(ROOT, 'src/main/res')
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'declare-styleable': None, 'string-array': 'array', 'integer': 'integer', 'bool': 'bool'}


def r_java():
    numbers, kind = {}, None
    for line in open(R_JAVA):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+) = (\d+);', line)
        if m and kind != 'styleable':
            numbers[(kind, m.group(1))] = int(m.group(2))
    return numbers


def defined():
    found = set()
    for folder in os.listdir(RES):
        kind = folder.split('-')[0]
        for name in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, name)
            text = open(path, errors='ignore').read() if name.endswith('.xml') else ''
            if kind == 'values':
                if name in ('public.xml', 'ids.xml'):
                    continue
                for tag, res_name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        m = re.search(r'<item\s+type="(\w+)"\s+name="%s"' % re.escape(res_name), text)
                        if m:
                            found.add((m.group(1), res_name))
                    elif VALUE_TAGS.get(tag):
                        found.add((VALUE_TAGS[tag], res_name.replace('.', '_')))
                        if tag == 'style':
                            found.add(('style', res_name))
                for attr in re.findall(r'<attr\s+name="(\w+)"', text):
                    found.add(('attr', attr))
            else:
                found.add((kind, name.split('.')[0]))
            for res_id in re.findall(r'@\+id/(\w+)', text):
                found.add(('id', res_id))
    return found


def main():
    numbers, have = r_java(), defined()
    styles = {n.replace('.', '_'): n for k, n in have if k == 'style' and '.' in n}
    ids = sorted(n for k, n in have if k == 'id')
    with open(os.path.join(RES, 'values/ids.xml'), 'w') as out:
        out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        out.write(''.join('    <item type="id" name="%s"/>\n' % n for n in ids))
        out.write('</resources>\n')
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), number in sorted(numbers.items(), key=lambda e: e[1]):
        if (kind, name) in have:
            real = styles.get(name, name) if kind == 'style' else name
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, real, number))
    lines.append('</resources>')
    with open(os.path.join(RES, 'values/public.xml'), 'w') as out:
        out.write('\n'.join(lines) + '\n')


if __name__ == '__main__':
    main()
