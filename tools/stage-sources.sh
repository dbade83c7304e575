#!/usr/bin/env bash
# Copies the source roots into one staging folder for kotlinc and javac, leaving out the files
# listed in the exclude list (paths from the repository root, one a line; # starts a comment).
# The list only shrinks: a file leaves it once it compiles with the rest.
# Usage: tools/stage-sources.sh REPO_ROOT OUT_DIR EXCLUDE_LIST SRC_ROOT...
set -euo pipefail
ROOT=$1; OUT=$2; LIST=$3; shift 3
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$ROOT"
for src in "$@"; do
  [ -d "$src" ] || continue
  (cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \)) | while read -r f; do
    p="$src/${f#./}"
    grep -qxF "$p" "$LIST" 2>/dev/null && continue
    mkdir -p "$OUT/$(dirname "${f#./}")"; cp "$p" "$OUT/${f#./}"
  done
done
