#!/usr/bin/env bash
# Android resource/AAR step of the Maven build, run by maven-antrun-plugin in generate-sources, after
# maven-dependency-plugin (copy-dependencies, includeTypes=aar) has copied the AAR dependencies to
#   target/aar-files/main/*.aar   (compile/runtime scope)
#   target/aar-files/test/*.aar   (test scope only, e.g. androidx.test:monitor from Robolectric)
# It
#   0. unzips each AAR into target/aars/{main,test}/<groupId>.<artifactId>/ (again only when the .aar is newer)
#      and patches its res/values for aapt v1;
#   1. copies each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test):
#      those directories are always on Maven's compile / test class paths;
#   2. runs aapt: the app's R.java + R.txt and the resource apk that Robolectric loads
#      (src/main/assets packed into it);
#   3. writes an R.java for every AAR package (AAR classes reference their own R classes, which are not in
#      classes.jar), from the AAR's R.txt with the app's final ids.
# Usage: android-res.sh <project basedir> <build dir> [min sdk]
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build dir}
MIN_SDK=${3:-21}
AARS="$OUT/aars"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
MERGED_MANIFEST="$OUT/AndroidManifest.xml"   # app + AAR manifests (Robolectric: android_merged_manifest)
# The manifest's package is the application id; the code's own package gets the same R too.
CODE_PKG=vn.briveren.digo.citizens

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
shopt -s nullglob

# 0. unzip + patch the AARs
for set in main test; do
  mkdir -p "$AARS/$set"
  for aar in "$OUT/aar-files/$set"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$AARS/$set/$name"
    # size + mtime of the .aar: copy-dependencies keeps the mtime of the file in ~/.m2, so a switch to an
    # older-cached version is not "newer" than the unzipped directory
    sig=$(stat -c '%s %Y' "$aar")
    if [ ! -f "$dir/.aar-sig" ] || [ "$(cat "$dir/.aar-sig")" != "$sig" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      echo "$sig" > "$dir/.aar-sig"
      # AAR values are written for aapt2; make them digestible for aapt (v1):
      #  - <id name="x"/> shorthand            -> <item type="id" name="x"/>   (aapt1: "Found tag id where item is expected")
      #  - <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (aapt1: "Attribute android:x has already been defined")
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      fi
    fi
  done
done

# 1. AAR classes. Never copy module-info.class (it would turn the build into a named module)
#    nor jar manifests / multi-release trees.
copy_classes() { # <set> <dest>
  mkdir -p "$2"
  for jar in "$AARS/$1"/*/classes.jar "$AARS/$1"/*/libs/*.jar; do
    unzip -qo "$jar" -x 'module-info.class' 'META-INF/MANIFEST.MF' 'META-INF/versions/*' -d "$2" 2>/dev/null || {
      rc=$?; [ "$rc" -eq 11 ] || { echo "android-res.sh: unzip $jar failed ($rc)" >&2; exit "$rc"; }
    }
  done
}
copy_classes main "$OUT/classes"
copy_classes test "$OUT/test-classes"

# 2. aapt. App res first (highest priority), then every AAR res dir as an overlay.
RES_ARGS=(-S "$BASE/src/main/res")
declare -A PKG_RTXT=()   # library package -> its R.txt file(s)
for dir in "$AARS"/main/*/ "$AARS"/test/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  [ -n "$pkg" ] && [ -f "$dir/R.txt" ] && PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $dir/R.txt"
done

# aapt1 cannot resolve a forward @id/x reference to an @+id/x declared later in the same file
# (aapt2 can, and AAR layouts rely on it): declare every @+id of every res dir as an id item.
IDS_DIR="$OUT/generated-res/ids"
mkdir -p "$IDS_DIR/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "${RES_ARGS[$i]}" || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_DIR/values/ids.xml"
RES_ARGS+=(-S "$IDS_DIR")

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

# Skip aapt when nothing changed since the last run (keeps R.java untouched -> javac can skip work).
STAMP="$OUT/resources.ap_"
AARS_SIG=$(cd "$OUT" && stat -c '%n %s %Y' aar-files/*/*.aar 2>/dev/null | md5sum | cut -d' ' -f1)
if [ -f "$STAMP" ] && [ -d "$OUT/generated-sources/r" ] && [ -f "$MERGED_MANIFEST" ] && \
   [ "$(cat "$OUT/aar-files.sig" 2>/dev/null)" = "$AARS_SIG" ] && \
   [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$0" "$BASE/build/MergeManifests.java" ${ASSET_ARGS[1]:+"${ASSET_ARGS[1]}"} -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

# Library manifests into the app's (components such as Firebase's FirebaseInitProvider, ComponentDiscoveryService
# registrar meta-data, FirebaseMessagingService; permissions), as AGP's manifest merger would (single-file java).
java "$BASE/build/MergeManifests.java" "$MANIFEST" "$MERGED_MANIFEST" "$AARS"/main/*/AndroidManifest.xml

rm -rf "$OUT/generated-sources/r" "$OUT/r-txt"
mkdir -p "$OUT/generated-sources/r" "$OUT/r-txt"
aapt package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version "$MIN_SDK" \
  -M "$MERGED_MANIFEST" \
  --extra-packages "$CODE_PKG" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$OUT/generated-sources/r" \
  --output-text-symbols "$OUT/r-txt" \
  -F "$OUT/resources.ap_"

# 3. One small R.java per library package, as the Android Gradle plugin does it: the symbols that the
#    AAR's own R.txt lists, with the final values from the app's R.txt. (aapt --extra-packages would give
#    every package a full copy of the app's R: ~2 MB of source each, ~10 s of javac for 45 packages.)
APP_RTXT="$OUT/r-txt/R.txt"
APP_PKG=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
for pkg in "${!PKG_RTXT[@]}"; do
  { [ "$pkg" = "$APP_PKG" ] || [ "$pkg" = "$CODE_PKG" ]; } && continue
  java_file="$OUT/generated-sources/r/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$java_file")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR {                               # the app R.txt: "<jtype> <type> <name> <value...>"
      key = $2 " " $3; val = $0
      sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
      jtype[key] = $1; value[key] = val
      next
    }
    {
      key = $2 " " $3
      if (key in seen) next
      seen[key] = 1
      if (!(key in value)) { missing++; next }
      t = $2
      if (!(t in body)) order[++ntypes] = t
      body[t] = body[t] "    public static " jtype[key] " " $3 " = " value[key] ";\n"
    }
    END {
      printf "/* Generated by build/android-res.sh from the AAR R.txt and the app R.txt. */\n"
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= ntypes; i++) {
        t = order[i]
        printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
      }
      print "}"
      if (missing) printf "android-res.sh: %s: %d R.txt symbols not in the merged resources (skipped)\n", pkg, missing > "/dev/stderr"
    }' "$APP_RTXT" ${PKG_RTXT[$pkg]} > "$java_file"
done

echo "$AARS_SIG" > "$OUT/aar-files.sig"
echo "android-res.sh: $(ls "$AARS/main" | wc -l) main + $(ls "$AARS/test" | wc -l) test AARs," \
     "R.java for the app + ${#PKG_RTXT[@]} library packages, $OUT/resources.ap_"
