#!/usr/bin/env bash
# Makes the Android parts Maven can't: each AAR's classes into target/classes, one resource table
# (target/resources.ap_) and every R class from src/main/res and the AARs' res (Debian's aapt),
# and Robolectric's test_config.properties.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
mkdir -p $T/classes $T/aar-x $GEN $T/test-classes/com/android/tools
res_args=()
pkgs=(com.qq.e com.fennomex.camera.lite com.fennomex.camera.base com.fennomex.camera.lite.ad
      com.fennomex.camera.lite.feed com.fennomex.camera.lite.socialshare com.fennomex.camera.lite.square
      com.belsaren.picku.gallery com.camera.menu com.nox)
# R of the switch widget library whose colours MaskViewHolder reads.
pkgs+=(com.wx.widget)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $T/classes; fi
    if [ -d "$dir/res" ]; then
      # aapt1 takes neither <id> tags in values files nor a format on android: attributes.
      grep -rlE '<id name=|format="[^"]*" name="android:' "$dir/res" | xargs -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' || true
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $FW -J $GEN -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=src/main/assets
android_custom_package=cn.quasano.photoeditor
PROPS
