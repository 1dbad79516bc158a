#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after maven-dependency-plugin unpacked the AARs).
# usage: android-res.sh <basedir> <build-dir> <framework-res.apk> <app-package> [extra:r:packages]
#  1. copies the classes of every unpacked AAR (classes.jar + libs/*.jar) into target/classes
#     (compile/runtime AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#     (support-library names in pre-AndroidX AARs renamed by jetify.py)
#  2. runs Debian's aapt v1 over src/main/res + every AAR's res/ to produce
#     - target/generated-sources/r/**/R.java for the app package and every library package
#     - target/resources.ap_  (binary resources.arsc + binary manifest; loaded by Robolectric)
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; TARGET=$2; FRAMEWORK=$3; PKG=$4; EXTRA_R=${5:-}
AAR=$TARGET/aar
AAR_TEST=$TARGET/aar-test
GEN=$TARGET/generated-sources/r
TCFG=$TARGET/generated-test-resources/robolectric/com/android/tools
APK=$TARGET/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml

# unzip target/aar-files/{main,test}/*.aar -> target/aar/<g.a-v>/ , target/aar-test/<g.a-v>/
unpack_aars() { # <dir with .aar files> <dest>
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] && unzip -qo "$f" -d "$2/$(basename "$f" .aar)"
  done
  return 0
}
unpack_aars "$TARGET/aar-files/main" "$AAR"
# aapt v1 does not understand some aapt2-era syntax found in AAR values XML:
#  - <id name="x"/>                              -> <item type="id" name="x"/>
#  - <attr format="..." name="android:foo"/>     -> <attr name="android:foo"/>  (redefinition error)
find "$AAR" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name=}{<item type="id" name=}g;
  s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
  s{(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"}{$1}g;
  s{<attr\s+name="android:lStar"\s*/>}{}g;'
#  - forward references "@id/x" to ids that are only created later by "@+id/x" (aapt2 allows it)
find "$AAR" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'

unpack_aars "$TARGET/aar-files/test" "$AAR_TEST"
# test-only AARs: drop those that are also compile/runtime AARs
for d in "$AAR_TEST"/*/; do [ -d "$AAR/$(basename "$d")" ] && rm -rf "$d"; done

command -v aapt >/dev/null || { echo "aapt not found: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: run 'apt-get install -y android-framework-res'" >&2; exit 1; }

extract_classes() { # <dir with unpacked aars> <dest>
  mkdir -p "$2"
  [ -d "$1" ] || return 0
  for d in "$1"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      # keep META-INF/*.kotlin_module (Kotlin needs them for top-level functions) and services
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  return 0
}
# Kotlin cannot resolve nested classes (Foo$Bar) that sit in its own output dir (-d) when that dir
# is also on its classpath, so AAR classes go to target/aar-classes (passed to kotlinc explicitly)
# and are copied to target/classes afterwards (for javac, surefire).
rm -rf "$TARGET/aar-classes" "$TARGET/aar-test-classes"
extract_classes "$AAR" "$TARGET/aar-classes"
extract_classes "$AAR_TEST" "$TARGET/aar-test-classes"
# SmartRefreshLayout's kernel still names support-library classes: rename them to AndroidX
python3 "$BASE/build-support/jetify.py" "$TARGET/aar-classes" com/scwang
mkdir -p "$TARGET/classes"; cp -r "$TARGET/aar-classes/." "$TARGET/classes/"

# -S order = priority (first wins): app first, then libraries
RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
for d in "$AAR"/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && RES_ARGS+=(-S "${d}res")
  [ -d "${d}assets" ] && ASSET_ARGS+=(-A "${d}assets")
  # an R class is needed for every library whose code references its own R (non-empty R.txt)
  if [ -s "${d}R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
[ -n "$EXTRA_R" ] && IFS=: read -r -a MORE <<< "$EXTRA_R" && PKGS+=("${MORE[@]}")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$APK"

# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar (API 31 attr, dropped above): alias it
find "$GEN" -name R.java -print0 | xargs -0 -r perl -pi -e 's{^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);}{$&\n$1public static $2int ColorStateListItem_android_lStar=$3;}'

mkdir -p "$TCFG"
{
  echo "android_resource_apk=$APK"
  echo "android_merged_manifest=$MANIFEST"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_custom_package=$PKG"
} > "$TCFG/test_config.properties"
echo "android-res: $(find "$GEN" -name R.java | wc -l) R.java files, $(du -k "$APK" | cut -f1) KiB resources.ap_"
