#!/usr/bin/env bash
# Run by the pom (generate-sources): puts the AARs' classes on Maven's class paths, makes R.java and
# target/resources.ap_ with Debian's aapt, and builds the native stand-in (stubs/native) with gcc.
# Usage: prepare.sh JAVA_HOME   (from the project's root)
set -euo pipefail
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/aapt $T/native
runtime=$(tr ':' '\n' < $T/aar-runtime.txt)
res=() assets=() pkgs=()
for aar in $(tr ':' '\n' < $T/aar-test.txt); do
    dir=$T/aars/$(basename "$aar" .aar)
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    # Classes of runtime AARs go with the main classes, test-only ones (androidx.test) with the tests.
    out=$T/test-classes
    grep -qxF "$aar" <<< "$runtime" && out=$T/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d $out
    done
    [ "$out" = $T/classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    [ -f "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/aapt -F $T/resources.ap_ --extra-packages "$extra"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/native/native-lib.c -o $T/native/libnative-lib.so
