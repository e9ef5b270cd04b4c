/*
 * Lists installer package names the app can recognise, each paired with a display title;
 * setCrashlyticsBaseInfo compares the reported installer package against packageName and reports
 * the matching entry's name.
 */
package fr.telrobex.common.data.utils

/**
 * Declaration order matters only to firstOrNull, which returns the earliest entry whose
 * packageName equals the queried one.
 */
enum class KnownInstaller(val packageName: String, val title: String) {
    /**
     * These two entries share a title but have different packageName values, so a lookup by
     * package name still finds exactly one entry.
     */
    ANDROID_PACKAGE("com.google.android.packageinstaller", "Android Package Installer"),
    ANDROID_PACKAGE_ALT("com.android.packageinstaller", "Android Package Installer"),
    GOOGLE_PLAYSTORE("com.android.vending", "Google PlayStore"),
    HUAWEI_APP_GALLERY("com.huawei.appmarket", "Huawei App Gallery"),
    SAMSUNG_STORE("com.sec.android.app.samsungapps", "Samsung Store"),
    SAMSUNG_SMART_SWITCH("com.sec.android.easyMover", "Samsung Smart Switch Mobile"),
    AMAZON_STORE("com.amazon.venezia", "Amazon Store"),
    XIAOMI("com.miui.packageinstaller", "Xiaomi"),
    FREEBOX("fr.freebox.fbx8/c.fbxupdater", "Freebox"),
    BOUYGUES("fr.bouyguestelecom.agent.custo", "Bouygues Telecom"),
    HONOR_APP_MARKET("com.hihonor.appmarket", "Honor App Market"),
    APTOIDE("cm.aptoide.pt", "Aptoide"),
    APTOIDE_TV("cm.aptoidetv.pt", "Aptoide Tv"),
    HUAWEI_PHONE_CLONE("com.hicloud.android.clone", "Huawei Phone Clone"),
    GOOGLE_CHROME("com.android.chrome", "Google Chrome"),
    AURORA_STORE("com.aurora.store", "Aurora Store"),
    BLUESTACKS("com.bluestacks.BstCommandProcessor", "Bluestacks"),
    UPTODOWN("com.uptodown", "Uptodown"),
    APKPURE("com.apkpure.aegon", "ApkPure"),
    TOTALCOMMANDER("com.ghisler.android.TotalCommander", "Total Commander"),
}
