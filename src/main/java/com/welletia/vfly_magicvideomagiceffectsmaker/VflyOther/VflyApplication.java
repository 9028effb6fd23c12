/*
 * Application class that loads the native library, installs MultiDex, and exposes paths and
 * decryption helpers as statics. External-storage paths are fixed at class initialization.
 * App-private paths are set in onCreate and stay null until it runs. decryptWithScripting and
 * decryptWithSettings differ only in the cipher class they use, VflyScripting or VflyScripSetting.
 * Both return null on any failure instead of throwing.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import java.io.File;

public class VflyApplication extends Application {
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * These are only File objects; nothing here creates the directories on disk.
     */
    public static final File rootDir = new File(externalStoragePath, "VFLYMagical");
    public static final File magicVideoDir = new File(rootDir, "MagicVideo");
    public static final File statusDir = new File(rootDir, "Status");
    public static final File whatsAppDir = new File(externalStoragePath, "WhatsApp");
    public static final File whatsAppMediaDir = new File(whatsAppDir, "Media");
    public static final File statusesDir = new File(whatsAppMediaDir, ".Statuses");


    public static File appDataDir;
    public static File backVideoDir;
    public static File blackImgDir;
    public static File blankImageFile;
    public static File imgCropDir;

    public static VflyApplication instance;

    static {
        // Native methods in this package resolve only after this load, so this class must be
        // initialized before any of them is first called.
        System.loadLibrary("native-lib"); // Load the native library
    }

    public static String decryptWithScripting(String text) {
        String decryptedText = null;
        try {
            VflyScripting vflyScripting = new VflyScripting();
            // A new cipher object is built on each call, and the bytes become a String in the
            // platform default charset.
            decryptedText = new String(vflyScripting.decryptHex(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }

    public static String decryptWithSettings(String text) {
        String decryptedText = null;
        try {
            VflyScripSetting vflyScripSetting = new VflyScripSetting();
            decryptedText = new String(vflyScripSetting.decryptHex(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        VflyApplication app;
        synchronized (VflyApplication.class) {
            app = instance;
        }
        // appDataDir is files-dir/VFLYMagic, with .BackVideo, .BlackImg (which holds blank.png)
        // and .ImgCrop under it.
        appDataDir = new File(app.getFilesDir().getAbsolutePath(), "VFLYMagic");
        backVideoDir = new File(appDataDir, ".BackVideo");
        blackImgDir = new File(appDataDir, ".BlackImg");
        blankImageFile = new File(blackImgDir, "blank.png");
        imgCropDir = new File(appDataDir, ".ImgCrop");
        getSharedPreferences("VflyEffectvideomacker", MODE_PRIVATE);
    }
}
