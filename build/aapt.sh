#!/bin/bash
# Android resource step of the Maven build (phase generate-sources):
# unpacks the AARs that copy-dependencies left in target/aars, puts their classes into target/classes,
# compiles the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and the
# R classes, and tells Robolectric where they are (test_config.properties).
set -euo pipefail
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
trap 'rm -rf "$T/aars"' EXIT
FW=/usr/share/android-framework-res/framework-res.apk
# resources aapt 1 can't compile (aapt2-only syntax); their classes still go on the class path
SKIP_RES="com.google.android.material constraintlayout pictureselector"
rm -rf "$T/aar" "$T/generated-sources/aapt" "$T/merged-assets"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/aapt/r" "$T/merged-assets" "$T/extra/res/values"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/merged-assets/"
RES=(-S "$B/src/main/res"); PKGS=""
[ -d "$B/stubs/res" ] && RES+=(-S "$B/stubs/res") && PKGS=":com.baijiayun.videoplayer.ui"
# R class from R.txt for a library whose resources are skipped (its classes load; its resources are absent)
rtxt_to_java() {
  python3 - "$1" "$2" "$T/generated-sources/aapt/r" <<'P'
import sys, collections, os
txt, pkg, out = sys.argv[1:]
types = collections.defaultdict(list)
for l in open(txt):
    p = l.split(None, 3)
    if len(p) == 4:
        types[p[1]].append('public static final %s %s = %s;' % (p[0], p[2], p[3].strip().replace('{', 'new int[]{') if p[0] == 'int[]' else p[3].strip()))
d = os.path.join(out, *pkg.split('.')); os.makedirs(d, exist_ok=True)
with open(os.path.join(d, 'R.java'), 'w') as f:
    f.write('package %s;\npublic final class R {\n' % pkg)
    for t, ls in types.items():
        f.write('public static final class %s {\n%s\n}\n' % (t, '\n'.join(ls)))
    f.write('}\n')
P
}
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar/$n"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  skip=""; for s in $SKIP_RES; do [[ "$n" == *"$s"* ]] && skip=1; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -z "$skip" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
    RES+=(-S "$d/res"); PKGS="$PKGS:$pkg"
  elif [ -s "$d/R.txt" ] && [ -z "$skip" ]; then PKGS="$PKGS:$pkg"
  elif [ -s "$d/R.txt" ]; then rtxt_to_java "$d/R.txt" "$pkg"; fi
done
# android:lStar (API 31) is unknown to Debian's framework-res (API 29): a tiny overlay package adds it
cat > "$T/extra/res/values/attrs.xml" <<'X'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
X
cat > "$T/extra/AndroidManifest.xml" <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
aapt package -f -x -M "$T/extra/AndroidManifest.xml" -S "$T/extra/res" -I "$FW" -F "$T/android-extra.apk" 2>/dev/null
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -A "$T/merged-assets" \
  -I "$FW" -I "$T/android-extra.apk" --extra-packages "ru.noties.jlatexmath.android$PKGS" \
  -J "$T/generated-sources/aapt/r" -F "$T/resources.ap_" 2>&1 | grep -v "ResourceType W\|entry count inconsistent\|beyond type entryCount" || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed"; exit 1; }
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<X
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
X
