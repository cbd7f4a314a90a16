#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (v1) against framework-res.apk, beside the
# resources of every unpacked AAR: writes the R classes (com.zaltetec.tieqi and the extra packages
# the code and the AARs import) and the resource package, and tells Robolectric where both are.
# usage: aapt.sh <manifest> <app res> <unpacked aar dir> <generated sources> <out dir> <test config file>
set -euo pipefail
manifest=$1 res=$2 aars=$3 gen=$4 out=$5 config=$6
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$out" "$(dirname "$config")"
args=() packages=(com.zaltetec.olading com.webank.faceaction)
for dir in "$aars"/*/; do
    if [ -d "$dir/res" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -S "$res" "${args[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$config" <<CONFIG
android_merged_manifest=$(readlink -f "$manifest")
android_resource_apk=$(readlink -f "$out/resources.ap_")
android_custom_package=com.zaltetec.tieqi
CONFIG
