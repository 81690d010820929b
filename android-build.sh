#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars into target/classes, then runs Debian's aapt
# over the app's, the stubs' and the AARs' resources: R.java for every package, and the resource
# package (target/resources.ap_) that Robolectric loads.
set -e
cd target
mkdir -p classes generated-sources/r
res=(-S ../src/main/res -S ../stubs/res)
packages=uk.co.fenrevan.materialstepper
for aar in aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M ../src/main/AndroidManifest.xml \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
