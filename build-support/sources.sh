#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
# usage: sources.sh <basedir> <build-dir>
# Copies src/main/java to <build-dir>/app-src, leaving out every first-commit file named in
# build-support/left-out.txt (one path a line, relative to src/main/java; '#' starts a comment).
set -euo pipefail
BASE=$1; OUT=$2/app-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$BASE/src/main/java/." "$OUT/"
n=0
while IFS= read -r line; do
  line=${line%%#*}; line=$(echo "$line" | xargs)
  [ -z "$line" ] && continue
  rm -f "$OUT/$line"; n=$((n + 1))
done < "$BASE/build-support/left-out.txt"
echo "sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files compiled, $n left out"
