#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
# 1. unzips every AAR that maven-dependency-plugin copied to $AARS, and extracts its classes.jar
#    and libs/*.jar into target/classes (kotlinc, javac and surefire all have that on their class path);
# 2. compiles the app's res/ together with every AAR's res/ into one resource apk (what Robolectric's
#    binary resource mode loads) and writes R.java for the app package and for every library package.
set -euo pipefail
BASEDIR="$1"; TARGET="$2"; AARS="$3"; CLASSES="$4"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

EXPLODED="$TARGET/aar-exploded"
mkdir -p "$EXPLODED" "$CLASSES"
RES_ARGS=(-S "$BASEDIR/src/main/res")
# the project's other packages whose R its own code reads ids from: the same ids as the app's R
PKGS=(com.ss.baselib com.app.hubert.guide)
MARKS="$CLASSES/META-INF/aar-classes"   # one marker per AAR whose classes are in target/classes
mkdir -p "$MARKS"
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)           # groupId.artifactId-version: unique
  d="$EXPLODED/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    # aapt 1 does not take two forms that aapt2 accepts (same meaning):
    #   <id name="x"/>                         -> <item type="id" name="x"/>
    #   <attr format="..." name="android:x"/>  -> <attr name="android:x"/>  (re-declaring a framework attr)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    fi
    touch "$d/.done"
  fi
  if [ ! -f "$MARKS/$name" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$CLASSES" && jar xf "$j")
    done
    rm -f "$CLASSES/META-INF/MANIFEST.MF"
    touch "$MARKS/$name"
  fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
OUT_R="$TARGET/generated-sources/r"
rm -rf "$OUT_R"; mkdir -p "$OUT_R"
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs; extra packages: $EXTRA"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  ${ASSETS[@]+"${ASSETS[@]}"} \
  --extra-packages "$EXTRA" \
  -J "$OUT_R" \
  -F "$TARGET/resources.ap_"
