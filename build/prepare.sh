#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml), from the project's root:
#  1. unpacks the AndroidX AARs that maven-dependency-plugin copied to target/aars, puts their
#     classes on the class path (target/classes, target/aar-test-classes) and their res/ beside ours;
#  2. links src/main/res with them against Debian's framework-res.apk with aapt: R.java for every
#     package (constant ids) and target/resources.ap_, which Robolectric reads;
#  3. copies src/main/java, less the files named in build/excluded-sources.txt, to target/src;
#  4. builds the native stand-in library "aqua" (stubs/c) with gcc.
set -euo pipefail
excluded="$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# target/classes is laid anew each build, so that no class of a file left out stays on the class path
rm -rf $T/classes
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools $T/native

# 1. AARs
unpack() { # aar-folder class-dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            # aapt 1 takes ids declared as <item type="id"/> only
            if [ -d "$dir/res" ]; then
                { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
            fi
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
    done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

# 2. resources
packages="com.lanvilio.yltalk:com.lanvilio.base:com.lanvilio.module.common"
resargs=(-S src/main/res)
for dir in $T/aar/*; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && grep -q "$(basename "$dir")" <(ls $T/aars/main); then
        resargs+=(-S "$dir/res")
        packages="$packages:$pkg"
    fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${resargs[@]}" -A src/main/assets \
    -I "$FRAMEWORK" --extra-packages "$packages" \
    -J $T/generated-sources/r -F $T/resources.ap_

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$T/resources.ap_
android_custom_package=com.sytevel.scap
EOF

# 3. the compile set
rm -rf $T/src && mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) \
    | { grep -vxF -f <(sed -n 's#^src/main/java/##p' "$excluded") || true; } \
    | (cd src/main/java && tar cf - -T -) | (cd $T/src && tar xf -)

# 4. the native stand-in library
if ls stubs/c/*.c >/dev/null 2>&1; then
    JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
    gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" -o $T/native/libaqua.so stubs/c/*.c
fi
