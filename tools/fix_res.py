"""Rewrites aapt2-only syntax in an AAR's res/ XML files so Debian's aapt v1 reads them."""
import re, sys

def dedupe_styleable(match):
    seen, out = set(), []
    for line in match.group(0).split("\n"):
        m = re.search(r'<attr\s+name="([^"]+)"', line)
        if m and line.strip().endswith("/>"):
            if m.group(1) in seen:
                continue
            seen.add(m.group(1))
        out.append(line)
    return "\n".join(out)

for path in sys.argv[1:]:
    text = open(path, encoding="utf-8").read()
    new = text
    new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<macro\b[^>]*>.*?</macro>', '', new, flags=re.S)
    new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
    new = re.sub(r'<dimen\s+name="[^"]+">[^<]*%[^<]*</dimen>', '', new)
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe_styleable, new, flags=re.S)
    if "/layout" in path:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
