# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes,
# their resources are made readable for aapt, which then builds R and the resource apk.
set -e
cd target
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes
res=""
packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d classes
    fi
    if [ -d "$d/res" ]; then
        # aapt1 reads neither <id name=""/>, nor a format on a framework attr, nor a forward @id/
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
        find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
        res="$res -S $d/res"
    fi
    if [ -s "$d/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "${packages#:}"
