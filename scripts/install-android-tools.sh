#!/usr/bin/env bash
# Debian packages the Android build needs (no Android SDK, no Gradle):
#   aapt                  - Android Asset Packaging Tool v1 (Debian's build of Android 10's aapt)
#   android-framework-res - /usr/share/android-framework-res/framework-res.apk (API 29), aapt's -I
#   unzip                 - unpacks the AARs
# Idempotent; run as root (CI runs it before mvn). apt-get update only when a package is missing.
set -euo pipefail
PKGS=(aapt android-framework-res unzip)
missing=()
for p in "${PKGS[@]}"; do
  dpkg-query -W -f='${Status}' "$p" 2>/dev/null | grep -q 'install ok installed' || missing+=("$p")
done
if [ ${#missing[@]} -gt 0 ]; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -q
  apt-get install -y -q --no-install-recommends "${missing[@]}"
fi
aapt version
ls -l /usr/share/android-framework-res/framework-res.apk
