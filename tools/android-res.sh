#!/bin/sh
# Unzips the AARs Maven copied (classes into target/classes, test AARs as jars), runs Debian's aapt
# over the app's and the libraries' resources and the assets (src/main/assets, and those Maven
# unpacked into <build dir>/assets, where the AARs' assets go too) into R.java and the resource package, and writes Robolectric's
# test_config.properties.
# Args: <basedir> <build dir> <jar tool> <aapt> <framework-res.apk> <app package> <extra app R packages, colon separated>
set -eu
BASEDIR=$1; OUT=$2; JAR=$3; AAPT=$4; FRAMEWORK=$5; APP_PKG=$6; APP_EXTRA=$7
cd "$BASEDIR"
command -v "$AAPT" >/dev/null 2>&1 || { echo "android-res: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res: $FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is ~10x faster than one JVM per archive; jar (from the JDK) is the fallback
if command -v unzip >/dev/null 2>&1; then x() { unzip -qo "$1"; }; else x() { "$JAR" xf "$1"; }; fi

unpack() { # $1 = dir of .aar files, $2 = class output dir, $3 = dir for classes.jar copies (optional)
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dest="$OUT/aars/$name"
    if [ ! -f "$dest/.stamp" ] || [ "$aar" -nt "$dest/.stamp" ]; then
      rm -rf "$dest"; mkdir -p "$dest"
      (cd "$dest" && x "$aar")
      touch "$dest/.stamp"
    fi
    if [ -n "${3:-}" ]; then      # test AARs: keep as jars (surefire would scan
      mkdir -p "$3"              # unzipped classes in target/test-classes)
      cp "$dest/classes.jar" "$3/$name.jar"
      continue
    fi
    if [ -d "$dest/assets" ]; then mkdir -p "$OUT/assets"; cp -R "$dest/assets/." "$OUT/assets/"; fi
    for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && x "$j")
    done
    rm -rf "$2/META-INF"   # drop jar manifests copied along
  done
}
unpack "$OUT/aar" "$OUT/classes"
unpack "$OUT/test-aar" "$OUT/test-classes" "$OUT/test-libs"

# resource dirs: the app's first (it wins), then every AAR with resources
RES="-S src/main/res"
PKGS="$APP_EXTRA"
for d in "$OUT"/aars/*/; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue      # no resources, no R
  case "$d" in "$OUT"/aars/androidx.test.*) continue;; esac
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case ":$PKGS:" in *":$pkg:"*) ;; *) [ -n "$pkg" ] && PKGS="$PKGS:$pkg";; esac
done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
[ -d "$OUT/assets" ] && ASSETS="$ASSETS -A $OUT/assets"   # unpacked by Maven (pdf.js)

GEN="$OUT/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" $RES $ASSETS \
  -J "$GEN" -F "$OUT/office360.ap_" \
  --custom-package "$APP_PKG" --extra-packages "$PKGS"

CFG="$OUT/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/office360.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: R packages $APP_PKG:$PKGS"
