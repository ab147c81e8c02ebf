#!/bin/sh
# Called by Maven with the resolved AARs (':'-separated): puts their classes in target/classes and
# makes the app's R and each AAR's R with aapt, plus target/res.apk for Robolectric.
set -e
out=target/aar
rm -rf $out && mkdir -p $out target/classes target/generated-sources/r
res=""
pkgs=""
for aar in $(echo "$1" | tr ':' ' '); do
    d=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d $d
    unzip -qo $d/classes.jar -d target/classes
    # utilcodex's res needs AppCompat's theme; the app uses none of its resources.
    case $aar in *utilcodex*) continue ;; esac
    if [ -d $d/res ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --non-constant-id --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -F target/res.apk -J target/generated-sources/r
