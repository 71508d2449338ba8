#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put
# every AAR in target/aars). Does what AGP would: unpack AARs, aapt-compile resources,
# generate R for the app and every library package, put AAR classes on the class path,
# and write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target; X=$T/aar; RES=$T/aar-res; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$X" "$RES" "$GEN" "$T/aapt-java" && mkdir -p "$X" "$RES" "$GEN" "$T/aapt-java" "$T/classes" "$T/assets"

# aapt (v1, Android 10) does not understand some aapt2-era syntax found in AAR res/:
filter_res() {  # $1 = copied res dir
  local r=$1 xmls
  # framework-res.apk is API 29: drop -v30+ alternatives (they use android:lStar, @android:color/system_*)
  find "$r" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # aapt2 accepts forward @id/ refs inside a layout; aapt needs @+id/
  find "$r" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  xmls=$(find "$r" -name '*.xml')
  [ -z "$xmls" ] && return 0
  # <id name="x"/> shorthand -> <item type="id" name="x"/>
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' $xmls
  # declare-styleable entries for framework attrs newer than API 29 (core: ColorStateListItem/android:lStar)
  for a in $(grep -hoE '<attr name="android:[A-Za-z0-9_]+"' $xmls | sed -E 's#.*android:##; s#"##' | sort -u | comm -23 - "$FWATTRS"); do
    sed -i -E "/<attr name=\"android:$a\"\s*\/>/d" $xmls; echo "$(basename "$r"): dropped <attr name=\"android:$a\"/>" >&2
  done
  # <dimen>30%</dimen> is aapt2-only; aapt wants <item type="dimen">
  sed -i -E 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' $xmls
  # redeclaring a framework attr with a format inside declare-styleable ("already been defined")
  sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' $xmls
  # <macro name="m">value</macro> (material 1.6+): inline every @macro/m, then drop the macros
  if grep -q '<macro ' $xmls; then
    grep -h '<macro ' $xmls | sed -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s~@macro/\1([^a-z0-9_])~\2\\1~g#' > "$r.macros.sed"
    sed -i -E -f "$r.macros.sed" $xmls; sed -i -E -f "$r.macros.sed" $xmls
    sed -i '/<macro /d' $xmls
  fi
}

FWATTRS=$T/framework-attrs.txt
"$AAPT" dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$FWATTRS"
resargs=()
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  unzip -q -o "$aar" -d "$d"
  # 1) classes: Maven never puts an AAR on a class path, so unpack its jars into target/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]  # 11 = "no excluded file matched"
  done
  # 2) resources (filtered copy; see filter_res)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$n"; filter_res "$RES/$n"; resargs+=(-S "$RES/$n")
  fi
done

"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I "$FW" -A "$T/assets" \
  -J "$T/aapt-java" --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# R classes: app R = every symbol of the final R.txt; library R = the symbols of that AAR's own
# R.txt with the final values (what AGP does for non-namespaced libraries).
gen_r() {  # $1 package, $2 symbol list (R.txt) -> $GEN/<pkg>/R.java
  local out=$GEN/${1//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$1" -v miss="$T/r-missing.txt" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /,"",v); val[k]=v; next }
    { t=$2; n=$3; k=t" "n
      if (!(k in val) && t=="styleable" && $1=="int" && n ~ /_android_/) {   # e.g. ColorStateListItem_android_lStar
        a=n; sub(/_android_/,"_",a); if (("styleable " a) in val) { val[k]=val["styleable " a] } }
      if (!(k in val)) { print pkg": "k >> miss; next }
      body[t]=body[t] "    public static final " $1 " " n " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$T/R.txt" "$2" > "$out"
}
: > "$T/r-missing.txt"
gen_r "$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)" "$T/R.txt"
# the app's other packages (com.common.withdraw, common_ui, library_mvvm) share the one res/ folder and its ids
for pkg in com.common.withdraw com.garrilix.common_ui com.example.library_mvvm; do gen_r "$pkg" "$T/R.txt"; done
for d in "$X"/*; do
  if [ -s "$d/R.txt" ]; then gen_r "$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)" "$d/R.txt"; fi
done
echo "android-prep: $(ls "$T"/aars | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R classes, $(wc -l < "$T/r-missing.txt") library symbols absent from the final table (target/r-missing.txt)"

# Robolectric reads this (what AGP's unitTests.includeAndroidResources writes) from the test class path
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
PROPS

# BR classes (what the data-binding compiler generates): every BR.<name> the sources use, same ids in each package
brs=$(grep -rhoE '\bBR\.[A-Za-z_][A-Za-z0-9_]*' src/main/java | sed 's/BR\.//' | grep -vE '^(_all|class)$' | sort -u)
for pkg in com.garrilix.feed com.common.withdraw com.garrilix.common_ui com.example.library_mvvm; do
  out=$GEN/${pkg//.//}/BR.java; mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo; echo "public class BR {"; echo "  public static final int _all = 0;"
    i=1; for n in $brs; do echo "  public static final int $n = $i;"; i=$((i+1)); done; echo "}"; } > "$out"
done
