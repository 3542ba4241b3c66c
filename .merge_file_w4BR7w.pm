<?xml version="1.0" encoding="UTF-8"?>
<project xmlns="http://maven.apache.org/POM/4.0.0"
         xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
         xsi:schemaLocation="http://maven.apache.org/POM/4.0.0 https://maven.apache.org/xsd/maven-4.0.0.xsd">
  <modelVersion>4.0.0</modelVersion>
  <groupId>com.cybetra</groupId>
  <artifactId>yami</artifactId>
  <version>0.1-SNAPSHOT</version>

  <properties>
    <project.build.sourceEncoding>UTF-8</project.build.sourceEncoding>
    <maven.compiler.release>17</maven.compiler.release>
    <kotlin.version>2.1.0</kotlin.version>
    <robolectric.version>4.18.1</robolectric.version>
    <android.all.version>15-robolectric-14663667-2</android.all.version>
    <android.framework.res>/usr/share/android-framework-res/framework-res.apk</android.framework.res>
    <aapt.dir>${project.build.directory}/aapt</aapt.dir>
    <app.package>com.cybetra.yami</app.package>
    <!-- the app's own modules whose R classes the code names -->
    <module.packages>com.android.framework.res:io.rong.imlib:com.quatatec.lib_component_common:com.quatatec.lib_component_canvas:com.quatatec.lib_component_guess:com.quatatec.lib_component_wolf:com.quatatec.lib_component_hider:com.quatatec.lib_component_bombcat:com.quatatec.lib_component_sing:com.quatatec.lib_component_billiards</module.packages>
  </properties>

  <dependencyManagement>
    <dependencies>
      <dependency>
        <groupId>org.robolectric</groupId>
        <artifactId>nativeruntime-dist-compat</artifactId>
        <version>1.0.19</version>
      </dependency>
    </dependencies>
  </dependencyManagement>

  <dependencies>
    <!-- Android API to compile against; Robolectric finds the same jar in ~/.m2 at test time -->
    <dependency>
      <groupId>org.robolectric</groupId>
      <artifactId>android-all</artifactId>
      <version>${android.all.version}</version>
      <scope>provided</scope>
    </dependency>

    <!-- Flat, explicit list of every AAR/jar the app needs (the whole transitive closure, versions chosen by hand);
         <exclusions>*</exclusions> on each entry stops Maven from following AAR POMs (untyped AAR deps, version ranges). -->
    <!-- Direct UI libraries (newest that link against API 29 framework-res and whose POM requirements stay <= core 1.6.0) -->
    <dependency><groupId>androidx.appcompat</groupId><artifactId>appcompat</artifactId><version>1.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.appcompat</groupId><artifactId>appcompat-resources</artifactId><version>1.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.core</groupId><artifactId>core</artifactId><version>1.6.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.fragment</groupId><artifactId>fragment</artifactId><version>1.4.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.recyclerview</groupId><artifactId>recyclerview</artifactId><version>1.2.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.constraintlayout</groupId><artifactId>constraintlayout</artifactId><version>2.2.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.google.android.material</groupId><artifactId>material</artifactId><version>1.4.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.viewpager</groupId><artifactId>viewpager</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.cardview</groupId><artifactId>cardview</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <!-- Transitive closure of the above (highest version any POM asks for) -->
    <dependency><groupId>androidx.activity</groupId><artifactId>activity</artifactId><version>1.2.4</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.core</groupId><artifactId>core-ktx</artifactId><version>1.2.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.constraintlayout</groupId><artifactId>constraintlayout-core</artifactId><version>1.1.1</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.coordinatorlayout</groupId><artifactId>coordinatorlayout</artifactId><version>1.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.customview</groupId><artifactId>customview</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.cursoradapter</groupId><artifactId>cursoradapter</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.drawerlayout</groupId><artifactId>drawerlayout</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.dynamicanimation</groupId><artifactId>dynamicanimation</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.interpolator</groupId><artifactId>interpolator</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.legacy</groupId><artifactId>legacy-support-core-utils</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.documentfile</groupId><artifactId>documentfile</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.localbroadcastmanager</groupId><artifactId>localbroadcastmanager</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.print</groupId><artifactId>print</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.loader</groupId><artifactId>loader</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-common</artifactId><version>2.3.1</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-runtime</artifactId><version>2.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-viewmodel</artifactId><version>2.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-viewmodel-savedstate</artifactId><version>2.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-livedata-core</artifactId><version>2.3.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.lifecycle</groupId><artifactId>lifecycle-livedata</artifactId><version>2.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.savedstate</groupId><artifactId>savedstate</artifactId><version>1.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.arch.core</groupId><artifactId>core-common</artifactId><version>2.1.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.arch.core</groupId><artifactId>core-runtime</artifactId><version>2.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.transition</groupId><artifactId>transition</artifactId><version>1.2.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.vectordrawable</groupId><artifactId>vectordrawable</artifactId><version>1.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.vectordrawable</groupId><artifactId>vectordrawable-animated</artifactId><version>1.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.versionedparcelable</groupId><artifactId>versionedparcelable</artifactId><version>1.1.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.viewpager2</groupId><artifactId>viewpager2</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.tracing</groupId><artifactId>tracing</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.annotation</groupId><artifactId>annotation-experimental</artifactId><version>1.1.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.profileinstaller</groupId><artifactId>profileinstaller</artifactId><version>1.4.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.startup</groupId><artifactId>startup-runtime</artifactId><version>1.1.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.concurrent</groupId><artifactId>concurrent-futures</artifactId><version>1.1.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.google.guava</groupId><artifactId>listenablefuture</artifactId><version>1.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.collection</groupId><artifactId>collection</artifactId><version>1.1.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.annotation</groupId><artifactId>annotation</artifactId><version>1.3.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <!-- Served libraries the app imports (../shared/LIBRARIES.md), each with what it needs at run time -->
    <dependency><groupId>androidx.legacy</groupId><artifactId>legacy-support-core-ui</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.slidingpanelayout</groupId><artifactId>slidingpanelayout</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.swiperefreshlayout</groupId><artifactId>swiperefreshlayout</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.asynclayoutinflater</groupId><artifactId>asynclayoutinflater</artifactId><version>1.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>androidx.exifinterface</groupId><artifactId>exifinterface</artifactId><version>1.3.6</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.github.bumptech.glide</groupId><artifactId>glide</artifactId><version>4.16.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.github.bumptech.glide</groupId><artifactId>gifdecoder</artifactId><version>4.16.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.github.bumptech.glide</groupId><artifactId>disklrucache</artifactId><version>4.16.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.github.bumptech.glide</groupId><artifactId>annotations</artifactId><version>4.16.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.airbnb.android</groupId><artifactId>lottie</artifactId><version>5.2.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.blankj</groupId><artifactId>utilcode</artifactId><version>1.30.7</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-android-extensions-runtime</artifactId><version>1.3.72</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.google.code.gson</groupId><artifactId>gson</artifactId><version>2.10.1</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.alibaba</groupId><artifactId>fastjson</artifactId><version>1.2.83</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.retrofit2</groupId><artifactId>retrofit</artifactId><version>2.9.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.retrofit2</groupId><artifactId>converter-gson</artifactId><version>2.9.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.retrofit2</groupId><artifactId>adapter-rxjava</artifactId><version>2.9.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.retrofit2</groupId><artifactId>adapter-rxjava2</artifactId><version>2.9.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.okhttp3</groupId><artifactId>okhttp</artifactId><version>3.14.9</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.okhttp3</groupId><artifactId>logging-interceptor</artifactId><version>3.14.9</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.okhttp3</groupId><artifactId>okhttp-urlconnection</artifactId><version>3.14.9</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.squareup.okio</groupId><artifactId>okio</artifactId><version>1.17.6</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>io.reactivex</groupId><artifactId>rxjava</artifactId><version>1.3.8</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>io.reactivex</groupId><artifactId>rxandroid</artifactId><version>1.2.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>io.reactivex.rxjava2</groupId><artifactId>rxjava</artifactId><version>2.2.21</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>io.reactivex.rxjava2</groupId><artifactId>rxandroid</artifactId><version>2.1.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.reactivestreams</groupId><artifactId>reactive-streams</artifactId><version>1.0.3</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.orhanobut</groupId><artifactId>hawk</artifactId><version>2.0.1</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.facebook.conceal</groupId><artifactId>conceal</artifactId><version>1.1.3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.eclipse.paho</groupId><artifactId>org.eclipse.paho.client.mqttv3</artifactId><version>1.2.5</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.eclipse.paho</groupId><artifactId>org.eclipse.paho.android.service</artifactId><version>1.1.1</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>io.github.h07000223</groupId><artifactId>flycoTabLayout</artifactId><version>3.0.0</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.yanzhenjie.recyclerview</groupId><artifactId>x</artifactId><version>1.3.2</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.alibaba.android</groupId><artifactId>ultraviewpager</artifactId><version>1.0.7.8</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.tencent.bugly</groupId><artifactId>crashreport</artifactId><version>4.1.9.3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>pl.droidsonroids.gif</groupId><artifactId>android-gif-drawable</artifactId><version>1.2.28</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.getkeepsafe.relinker</groupId><artifactId>relinker</artifactId><version>1.4.5</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.greenrobot</groupId><artifactId>eventbus-java</artifactId><version>3.3.1</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <!-- ButterKnife runtime (no annotation processor; *_ViewBinding classes are hand-written sources) -->
    <dependency><groupId>com.jakewharton</groupId><artifactId>butterknife</artifactId><version>10.2.3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.jakewharton</groupId><artifactId>butterknife-runtime</artifactId><version>10.2.3</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>com.jakewharton</groupId><artifactId>butterknife-annotations</artifactId><version>10.2.3</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <!-- Kotlin -->
    <dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-stdlib</artifactId><version>${kotlin.version}</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>
    <dependency><groupId>org.jetbrains</groupId><artifactId>annotations</artifactId><version>13.0</version><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>

    <dependency>
      <groupId>junit</groupId>
      <artifactId>junit</artifactId>
      <version>4.13.2</version>
      <scope>test</scope>
    </dependency>
    <dependency>
      <groupId>org.robolectric</groupId>
      <artifactId>robolectric</artifactId>
      <version>${robolectric.version}</version>
      <scope>test</scope>
    </dependency>
  </dependencies>

  <build>
    <!-- Staged build: javac and kotlinc see only src/main/java less the exclusion list below (copied by the
         stage-sources step), so no excluded file is pulled back in through the source path. -->
    <sourceDirectory>${project.build.directory}/staged/java</sourceDirectory>
    <testResources>
      <!-- only Robolectric's build-system config is filtered (absolute paths to manifest and aapt2 APK) -->
      <testResource>
        <directory>src/test/resources</directory>
        <filtering>true</filtering>
        <includes><include>com/android/tools/test_config.properties</include></includes>
      </testResource>
      <testResource>
        <directory>src/test/resources</directory>
        <excludes><exclude>com/android/tools/test_config.properties</exclude></excludes>
      </testResource>
    </testResources>
    <plugins>
      <!-- 1. copy every AAR into its own folder (unpack-dependencies has no 'aar' unarchiver) -->
      <plugin>
        <groupId>org.apache.maven.plugins</groupId>
        <artifactId>maven-dependency-plugin</artifactId>
        <version>3.8.1</version>
        <executions>
          <execution>
            <id>copy-aars</id>
            <phase>generate-sources</phase>
            <goals><goal>copy-dependencies</goal></goals>
            <configuration>
              <includeTypes>aar</includeTypes>
              <includeScope>runtime</includeScope>
              <outputDirectory>${project.build.directory}/aar</outputDirectory>
              <useSubDirectoryPerArtifact>true</useSubDirectoryPerArtifact>
              <stripVersion>true</stripVersion>
            </configuration>
          </execution>
          <execution>
            <id>copy-test-aars</id>
            <phase>generate-test-resources</phase>
            <goals><goal>copy-dependencies</goal></goals>
            <configuration>
              <includeTypes>aar</includeTypes>
              <excludeScope>runtime</excludeScope>
              <outputDirectory>${project.build.directory}/aar-test</outputDirectory>
              <useSubDirectoryPerArtifact>true</useSubDirectoryPerArtifact>
              <stripVersion>true</stripVersion>
            </configuration>
          </execution>
        </executions>
      </plugin>

      <!-- 2. AAR classes onto the class path; aapt2: compile + link resources, R.java for app + libs -->
      <plugin>
        <groupId>org.apache.maven.plugins</groupId>
        <artifactId>maven-antrun-plugin</artifactId>
        <version>3.1.0</version>
        <executions>
          <execution>
            <id>stage-sources</id>
            <phase>generate-sources</phase>
            <goals><goal>run</goal></goals>
            <configuration>
              <target>
                <!-- The exclusion list: files of src/main/java not yet in the build (README says why). It only shrinks. -->
                <sync todir="${project.build.directory}/staged/java" overwrite="false">
                  <fileset dir="${project.basedir}/src/main/java">
                    <!--EXCLUDES-BEGIN-->@@EX@@<!--EXCLUDES-END-->
                  </fileset>
                </sync>
              </target>
            </configuration>
          </execution>
          <execution>
            <id>aapt</id>
            <phase>generate-sources</phase>
            <goals><goal>run</goal></goals>
            <configuration>
              <target>
                <property name="aar.dir" location="${project.build.directory}/aar"/>
                <property name="flat.dir" location="${aapt.dir}/flat"/>
                <property name="gen.dir" location="${project.build.directory}/generated-sources/aapt"/>
                <mkdir dir="${flat.dir}"/>
                <mkdir dir="${gen.dir}"/>
                <!-- unzip each target/aar/X/X.aar in place (Ant has no loop: subant runs a one-line build file in each folder) -->
                <echo file="${project.build.directory}/unzip-aar.xml"><![CDATA[<project default="u"><target name="u"><unzip dest="."><fileset dir="." includes="*.aar"/></unzip></target></project>]]></echo>
                <subant genericantfile="${project.build.directory}/unzip-aar.xml" inheritall="false">
                  <dirset dir="${aar.dir}" includes="*"/>
                </subant>
                <unzip dest="${project.build.outputDirectory}">
                  <fileset dir="${aar.dir}" includes="*/classes.jar,*/libs/*.jar"/>
                </unzip>
                <!-- aapt2 compile each library's res/ into flat/<artifactId>.zip -->
                <apply executable="aapt2" type="dir" dest="${flat.dir}" failonerror="true">
                  <arg value="compile"/>
                  <arg value="-o"/><targetfile/>
                  <arg value="--dir"/><srcfile/>
                  <dirset dir="${aar.dir}" includes="*/res"/>
                  <mapper type="regexp" from="^(.*)[/\\]res$" to="lib-\1.zip"/>
                </apply>
                <exec executable="aapt2" failonerror="true">
                  <arg value="compile"/>
                  <arg value="-o"/><arg file="${aapt.dir}/app.zip"/>
                  <arg value="--dir"/><arg file="${project.basedir}/src/main/res"/>
                </exec>
                <!-- library packages that own resources: read package="..." from their manifests -->
                <loadresource property="aar.packages">
                  <concat>
                    <fileset dir="${aar.dir}" includes="*/AndroidManifest.xml">
                      <present targetdir="${aar.dir}">
                        <mapper type="regexp" from="^(.*)[/\\]AndroidManifest.xml$" to="\1/res"/>
                      </present>
                    </fileset>
                  </concat>
                  <filterchain>
                    <linecontains negate="true"><contains value="&lt;!--"/></linecontains>
                    <tokenfilter>
                      <containsregex pattern='.*package="([^"]+)".*' replace="\1:"/>
                    </tokenfilter>
                    <striplinebreaks/>
                  </filterchain>
                </loadresource>
                <pathconvert property="aapt.overlays" pathsep=" -R ">
                  <fileset dir="${flat.dir}" includes="lib-*.zip"/>
                </pathconvert>
                <echo level="info">aapt2 link extra packages: ${aar.packages}</echo>
                <exec executable="aapt2" failonerror="true">
                  <arg value="link"/>
                  <arg value="-I"/><arg file="${android.framework.res}"/>
                  <arg value="--manifest"/><arg file="${project.basedir}/src/main/AndroidManifest.xml"/>
                  <arg value="--java"/><arg file="${gen.dir}"/>
                  <arg value="--extra-packages"/><arg value="${aar.packages}${module.packages}:${app.package}"/>
                  <arg value="--auto-add-overlay"/>
                  <arg value="-o"/><arg file="${aapt.dir}/app.apk"/>
                  <arg line="-R ${aapt.overlays}"/>
                  <arg value="-R"/><arg file="${aapt.dir}/app.zip"/>
                </exec>
              </target>
            </configuration>
          </execution>
          <execution>
            <id>test-aar-classes</id>
            <phase>generate-test-resources</phase>
            <goals><goal>run</goal></goals>
            <configuration>
              <target>
                <mkdir dir="${project.build.testOutputDirectory}"/>
                <subant genericantfile="${project.build.directory}/unzip-aar.xml" inheritall="false">
                  <dirset dir="${project.build.directory}/aar-test" includes="*"/>
                </subant>
                <unzip dest="${project.build.testOutputDirectory}">
                  <fileset dir="${project.build.directory}/aar-test" includes="*/classes.jar,*/libs/*.jar"/>
                </unzip>
              </target>
            </configuration>
          </execution>
        </executions>
      </plugin>

      <plugin>
        <groupId>org.codehaus.mojo</groupId>
        <artifactId>build-helper-maven-plugin</artifactId>
        <version>3.6.0</version>
        <executions>
          <execution>
            <id>add-r-sources</id>
            <phase>generate-sources</phase>
            <goals><goal>add-source</goal></goals>
            <configuration>
              <sources><source>${project.basedir}/stubs</source><source>${project.build.directory}/generated-sources/aapt</source></sources>
            </configuration>
          </execution>
        </executions>
      </plugin>

      <!-- 3. Kotlin first (sees Java sources), then javac -->
      <plugin>
        <groupId>org.jetbrains.kotlin</groupId>
        <artifactId>kotlin-maven-plugin</artifactId>
        <version>${kotlin.version}</version>
        <executions>
          <execution>
            <id>kotlin-compile</id>
            <phase>compile</phase>
            <goals><goal>compile</goal></goals>
          </execution>
        </executions>
        <configuration>
          <jvmTarget>17</jvmTarget>
        </configuration>
      </plugin>
      <plugin>
        <groupId>org.apache.maven.plugins</groupId>
        <artifactId>maven-compiler-plugin</artifactId>
        <version>3.13.0</version>
        <configuration>
          <compilerArgs><arg>-Xmaxerrs</arg><arg>100000</arg><arg>-nowarn</arg></compilerArgs>
        </configuration>
        <executions>
          <execution><id>default-compile</id><phase>none</phase></execution>
          <execution><id>default-testCompile</id><phase>none</phase></execution>
          <execution><id>java-compile</id><phase>compile</phase><goals><goal>compile</goal></goals></execution>
          <execution><id>java-test-compile</id><phase>test-compile</phase><goals><goal>testCompile</goal></goals></execution>
        </executions>
      </plugin>

      <plugin>
        <groupId>org.apache.maven.plugins</groupId>
        <artifactId>maven-surefire-plugin</artifactId>
        <version>3.2.5</version>
        <configuration>
          <argLine>-Drobolectric.usePreinstrumentedJars=false</argLine>
        </configuration>
      </plugin>
    </plugins>
  </build>
</project>
