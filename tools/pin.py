#!/usr/bin/env python3
"""Writes values/public.xml that pins the ids of the checked-in R classes to the merged resources' names.
Usage: pin.py OUT.xml R.java... -- RESDIR..."""
import os, re, sys, xml.etree.ElementTree as ET
args = sys.argv[1:]; out = args[0]; sep = args.index("--"); rfiles, resdirs = args[1:sep], args[sep + 1:]
defined = {}
def add(t, n): defined.setdefault(t, {}).setdefault(re.sub(r"[.:]", "_", n), n)
for rd in resdirs:
    for folder in sorted(os.listdir(rd)):
        t = folder.split("-")[0]
        for f in sorted(os.listdir(os.path.join(rd, folder))):
            p = os.path.join(rd, folder, f)
            if f.endswith(".xml"):
                text = open(p, encoding="utf-8", errors="replace").read()
                for n in re.findall(r'@\+id/([\w.]+)', text): add("id", n)
            if t != "values":
                add(t, f.split(".")[0]); continue
            try: root = ET.parse(p).getroot()
            except ET.ParseError: continue
            for e in root:
                tag, n = e.tag, e.get("name")
                if not n or tag == "public": continue
                if tag == "item": tag = e.get("type") or "item"
                elif tag == "declare-styleable":
                    for a in e.findall("attr"):
                        if not a.get("name", "").startswith("android:"): add("attr", a.get("name"))
                        for v in a: add("id", v.get("name", ""))
                    continue
                elif tag.endswith("-array"): tag = "array"
                add(tag, n)
                for v in e if tag == "attr" else []: add("id", v.get("name", ""))
pins, missing = [], []
for rf in rfiles:
    typ = None
    for line in open(rf, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m: typ = m.group(1); continue
        m = re.search(r"public static int (\w+) = (\d+);", line)
        # aapt gives attr the first type id; an attr pinned elsewhere cannot be honoured, so attrs stay unpinned
        if not m or typ in (None, "styleable", "attr"): continue
        n = defined.get(typ, {}).get(m.group(1))
        if not n: missing.append(f"{typ}/{m.group(1)}"); continue
        pins.append(f'  <public type="{typ}" name="{n}" id="0x{int(m.group(2)):08x}"/>')
        # an id that only layouts create (@+id) is made after public.xml is read: define it here
        if typ == "id": pins.append(f'  <item type="id" name="{n}"/>')
os.makedirs(os.path.dirname(out), exist_ok=True)
open(out, "w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(sorted(set(pins))) + "\n</resources>\n")
if missing: print("pin.py: not in the merged resources, not pinned: " + " ".join(missing))
