#!/usr/bin/env python3
"""Regenerates the LALR tables of a CUP parser that is kept as source.

usage: gen_tables.py <java-cup-10k.jar> <grammar.cup> <Parser.java>

Runs the CUP 0.10k generator on the grammar in a temporary directory and copies only the
string contents of _production_table, _action_table and _reduce_table into the given
Parser.java; nothing else in that file is changed. The generated actions and sym are left in
the temporary directory (printed at the end) for comparison with the kept sources.
"""
import re
import subprocess
import sys
import tempfile

jar, grammar, target = sys.argv[1:4]
work = tempfile.mkdtemp(prefix='cup_')
with open(grammar) as src:
    subprocess.run(['java', '-cp', jar, 'java_cup.Main', '-parser', 'Parser', '-symbols', 'sym'],
                   stdin=src, cwd=work, check=True)
gen = open(work + '/Parser.java').read()
text = open(target).read()
for name in ('_production_table', '_action_table', '_reduce_table'):
    m = re.search(r'(?:' + name + r'\[\]\[\]|\[\]\[\] ' + name + r') =\s*unpackFromStrings'
                  r'\(new String\[\] \{\n(.*?)\}\);', gen, re.S)
    body = ' +\n'.join('\t\t' + s for s in re.findall(r'"(?:[^"\\]|\\.)*"', m.group(1)))
    pat = re.compile(r'(' + name + r'\[\]\[\] = unpackFromStrings\(new String\[\] \{\n)(.*?)(\n\t\}\);)', re.S)
    if not pat.search(text):
        sys.exit('table %s not found in %s' % (name, target))
    text = pat.sub(lambda k: k.group(1) + body + k.group(3), text, count=1)
open(target, 'w').write(text)
print('tables written to %s; generated sources in %s' % (target, work))
