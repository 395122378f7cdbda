#!/bin/bash
# sources.sh PROJECT_DIR OUT_DIR CLASSES_DIR
# Mirrors the sources that are in the build into OUT_DIR as symbolic links, so that kotlinc and
# javac compile them in place: every .java/.kt file of src/main/java and stubs/, less the paths
# listed in out-of-build.txt (one path a line, relative to the project's root; '#' starts a comment),
# and the Java lite classes that protoc makes from src/main/proto. CLASSES_DIR is emptied, so that
# no class of a file that has left the build stays behind (tools/aar-classes.sh refills the AAR part).
set -euo pipefail
top=$1 out=$2 classes=$3
rm -rf "$classes"
list=$top/out-of-build.txt
rm -rf "$out"; mkdir -p "$out"
cd "$top"
{ [ -d stubs ] && find stubs -name '*.java' -o -name '*.kt' | sed 's|^|S |'
  find src/main/java -name '*.java' -o -name '*.kt' | sed 's|^|M |'; } | sort -k2 > "$out.all"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" 2>/dev/null | grep -v '^$' | sort -u > "$out.excl" || true
n=0
while read -r kind f; do
  case $kind in S) rel=${f#stubs/} ;; M) rel=${f#src/main/java/} ;; esac
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$top/$f" "$out/$rel"
  n=$((n+1))
done < <(awk -v excl="$out.excl" 'BEGIN { while ((getline l < excl) > 0) x[l] = 1 } !($2 in x)' "$out.all")
if [ -d src/main/proto ]; then
  find src/main/proto -name '*.proto' -print0 | xargs -0 -r protoc -Isrc/main/proto --java_out=lite:"$out"
fi
echo "sources: $n files in the build, $(wc -l < "$out.excl") out of it"
rm -f "$out.all" "$out.excl"
