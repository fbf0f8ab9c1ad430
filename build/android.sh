#!/usr/bin/env bash
# Run by Maven (antrun, phase initialize): unpacks the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path and links every resource with Debian's aapt2
# into target/app.ap_ and the R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/aar $T/flat $T/classes $T/test-classes $T/generated-sources/r
pkgs=com.goodl.aes
libs=()
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$T/aars/$n.aar")
  fi
  out=$T/classes
  case "$n" in monitor-*|espresso-*) out=$T/test-classes ;; esac
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.extracted" ]; then
    (cd "$out" && jar xf "$d/classes.jar") && touch "$d/.extracted"
  fi
  case "$n" in monitor-*|espresso-*|core-1.[6-9]*|junit-*) continue ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
    libs+=(-R $T/flat/$n.zip)
  fi
done
rm -f $T/flat/app.zip
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r --auto-add-overlay \
  --non-final-ids "${libs[@]}" -R $T/flat/app.zip --extra-packages "$pkgs" -A src/main/assets
# aapt2 stores UTF-8 entry names without the zip's UTF-8 flag, so Java reads the assets' Chinese
# names as CP437 and cannot find them: copy the entries with the flag set.
python3 - "$T/app.ap_" <<'PY'
import os, sys, zipfile
src = sys.argv[1]
with zipfile.ZipFile(src) as zin, zipfile.ZipFile(src + ".tmp", "w") as zout:
    for info in zin.infolist():
        data = zin.read(info)
        if not info.flag_bits & 0x800:
            info.filename = info.filename.encode("cp437").decode("utf-8")
        zout.writestr(info, data)
os.replace(src + ".tmp", src)
PY
# Robolectric reads the linked resources, manifest and assets from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.proxy.fly
EOT
