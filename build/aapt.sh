#!/usr/bin/env bash
# Compiles the app's resources with aapt2 against framework-res.apk, beside the resources of every
# unpacked AAR: writes the R classes (com.zaltetec.tieqi and the extra packages the code and the
# AARs import) and the resource package, and tells Robolectric where both are. aapt2, not aapt v1:
# v1 insists that attr be type 0x01, while the checked-in com.ralnetra.mylib.R (pinned by
# res/values/public.xml) has anim at 0x7f01 and attr at 0x7f04, aapt2's own order.
# usage: aapt.sh <manifest> <app res> <unpacked aar dir> <generated sources> <out dir> <test config file>
set -euo pipefail
manifest=$1 res=$2 aars=$3 gen=$4 out=$5 config=$6
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$out" "$(dirname "$config")"
flat="$out/flat"
rm -rf "$flat" && mkdir -p "$flat"
args=() packages=(com.zaltetec.olading com.webank.faceaction)
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        name=$(basename "$dir")
        aapt2 compile --dir "$dir/res" -o "$flat/$name.zip" 2> >(grep -v 'libpng warning' >&2)
        args+=(-R "$flat/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir "$res" -o "$flat/app.zip"
app=("$flat/app.zip")
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" --manifest "$manifest" \
    "${args[@]}" "${app[@]}" --java "$gen" --extra-packages "$extra" -o "$out/resources.ap_"
cat > "$config" <<CONFIG
android_merged_manifest=$(readlink -f "$manifest")
android_resource_apk=$(readlink -f "$out/resources.ap_")
android_custom_package=com.zaltetec.tieqi
CONFIG
