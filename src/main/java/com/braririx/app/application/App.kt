/*
 * Bootstraps the application process on creation. It reads process IDs, the web view user agent,
 * the app version and the server build type from the app-configs content provider, and starts
 * logging, Fabric and clone detection. It then publishes these values to EnvironmentProvider and
 * runs a signature check. If either the signature or clone check fails it only logs the result
 * through FabricAnalitica; otherwise it initialises storage, identifiers and components. Koin
 * starts in both cases.
 */
package com.braririx.app.application

import android.net.Uri
import android.widget.Toast
import androidx.multidex.MultiDexApplication
import com.chibatching.kotpref.Kotpref
import com.dorteza.android.ContextProvider
import com.dorteza.android.utils.IdentifierTools
import com.dorteza.extentions.generateMessage
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.torbelia.scout.Scout
import com.google.firebase.analytics.FirebaseAnalytics
import com.braririx.app.activities.gaining.GainingActivity
import com.braririx.app.activities.main.MainActivity
import com.braririx.app.activities.reauth.ReauthActivity
import com.braririx.app.analitica.FabricAnalitica
import com.braririx.app.di.ComponentsManager
import com.braririx.app.di.koin.appModule
import com.braririx.app.fragments.flutter.FlutterEmbeddedActivity
import com.braririx.app.managers.FuckYouTapjoy
import com.braririx.app.security.CloneAppProtection
import com.braririx.app.security.SignatureTools
import com.braririx.app.utils.Shell
import com.braririx.cookies.CookiesStorage
import com.braririx.gainer.EnvironmentProvider
import com.solbetro.neutrinosdkcore.sdk.client.ClientAppData
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath
import com.solbetro.pockytrick.PockyTrick
import io.fabric.sdk.android.Fabric
import io.paperdb.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.logger.Logger

@Suppress("MemberVisibilityCanBePrivate")
class App : MultiDexApplication() {

    companion object {
        private const val TAG = "App"
        private const val MAIN_PROCESS_NAME = "com.braririx.app"
        private const val GAIN_PROCESS_NAME = "com.braririx.gs"
        private const val ORIGINAL_PACKAGE_NAME = "com.braririx.app"

        /**
         * Stay -1 until onCreate copies them from the content provider; only the pid is later
         * published to EnvironmentProvider.
         */
        private var mainProcessPid: Int = -1
        private var mainProcessUid: Int = -1
        private var mainProcessTid: Int = -1

        /**
         * Computed once, on first read, from the app component's configs. initComponents sets that
         * component up only when the app is neither compromised nor cloned.
         */
        val clientAppData: ClientAppData by lazy {
            ClientAppData(ComponentsManager.appComponent().appConfigsRepository().appConfigs.appVersion)
        }

        @JvmStatic
        lateinit var defaultWebViewUserAgent: String
            private set

        lateinit var firebase: FirebaseAnalytics
            private set

        var compromised = false
            private set

        var cloned = false
            private set

        lateinit var instance: App
            private set
    }

    /**
     * Makes initLogger run at most once per process; initTestLogger neither checks nor sets this
     * flag.
     */
    private var loggerInitiated = false

    override fun onCreate() {
        super.onCreate()

        firebase = FirebaseAnalytics.getInstance(this)

        FlutterEmbeddedActivity.initFlutterEngine(this)

        // The cursor is closed by use after parsing. The lambda's last expression becomes the pair
        // destructured into appVersion and apiPath for the EnvironmentProvider entries below.
        val (appVersion, apiPath) = applicationContext
                .contentResolver
                .query(Uri.parse("${AppConfigsContentProvider.INFO_URI}/app_configs"),
                        null, null, null, null, null)
                .use { cursor ->
                    cursor.moveToFirst()
                    val configs = AppConfigsContentProvider.parse(cursor)
                    mainProcessPid = configs.mainProcessPid
                    mainProcessTid = configs.mainProcessTid
                    mainProcessUid = configs.mainProcessUid
                    defaultWebViewUserAgent = configs.defaultWebViewUserAgent

                    val appVersion = configs.appVersion
                    val serverVersion = configs.serverVersion
                    // Maps the provider's build type to an API path, so DEBUG gives REMOTE_TEST
                    // and RELEASE gives RELEASE. Both enum values are covered, so no else branch
                    // is needed.
                    val apiPath = when(serverVersion) {
                        AppConfigsContentProvider.ServerVersion.DEBUG -> ApiPath.REMOTE_TEST
                        AppConfigsContentProvider.ServerVersion.RELEASE -> ApiPath.RELEASE
                    }

                    // An empty version aborts onCreate here, before logging, Fabric or any later
                    // setup has run.
                    if (appVersion.isNullOrEmpty()) {
                        throw IllegalStateException("App version is null or empty!")
                    }

                    appVersion to apiPath
                }

        CookiesStorage.init(this)

        initLogger()

        // Sets the companion's instance so other code can reach the App before the branch-specific
        // setup below.
        initContextInstance()

        initFabric()

        // Passes the expected package name, main process name and gain process name; the result
        // decides which branch runs below.
        cloned = CloneAppProtection(
                originalPackageNames = setOf(ORIGINAL_PACKAGE_NAME),
                mainProcessNames = setOf(MAIN_PROCESS_NAME),
                gainProcessName = GAIN_PROCESS_NAME,
                context = this
        ).cloned()

        EnvironmentProvider.put("application_package_name", packageName)
        EnvironmentProvider.put("home_activity_class_name", MainActivity::class.java.name)
        EnvironmentProvider.put("gaining_activity_class_name", GainingActivity::class.java.name)
        EnvironmentProvider.put("app_version", appVersion)
        EnvironmentProvider.put("support_email", "support@mail.example")
        EnvironmentProvider.put("api_path", apiPath)
        EnvironmentProvider.put("data_model_version", 191)
        EnvironmentProvider.put("main_process_pid", mainProcessPid)
        EnvironmentProvider.put("reauth_activity_class_name", ReauthActivity::class.java.name)
        EnvironmentProvider.put("default_web_view_user_agent", defaultWebViewUserAgent)
        // Runs only after every key above has been put, including values taken from the cursor.
        EnvironmentProvider.check()

        PockyTrick.setContext(this)
        Kotpref.init(this)

        // Keeps any earlier true value and adds a failed signature check.
        compromised = compromised || !SignatureTools.valid(this)

        // On a compromised or cloned app, Paper, identifiers, ContextProvider, components and
        // Tapjoy are never initialised; analytics only records which checks failed.
        when {
            compromised || cloned -> FabricAnalitica().also { analitica ->
                if (compromised) analitica.logAppCompromised()
                if (cloned) analitica.logAppCloned()
            }

            else -> {
                initPaper()
                initIdentifier()
                initIdentifier()
                initContextProvider()
                initComponents()
                initTapjoy()
            }
        }

        // The returned pid is discarded. Any throwable is shown as a long toast instead of ending
        // onCreate, so Koin still starts.
        try {
            Shell.getProcessPid(MAIN_PROCESS_NAME)
        } catch (t: Throwable) {
            Toast.makeText(this, t.generateMessage(), Toast.LENGTH_LONG).show()
        }

        startKoin {
            modules(appModule)
            // Forwards only DEBUG, INFO and ERROR messages to Scout under the "Koin" tag; other
            // levels are dropped.
            logger(object : Logger() {
                override fun log(level: Level, msg: String) {
                    when (level) {
                        Level.DEBUG -> Scout.d("Koin", msg)
                        Level.INFO -> Scout.i("Koin", msg)
                        Level.ERROR -> Scout.e("Koin", msg)
                        else -> Unit
                    }
                }
            })
        }

    }

    private fun initTapjoy() {
        FuckYouTapjoy.init(this)
    }

    private fun initContextInstance() {
        instance = this
    }

    private fun initFabric() {
        // Builds Crashlytics with its core explicitly enabled and registers it together with a
        // plain Crashlytics kit.
        Fabric.with(this, Crashlytics.Builder().core(
                CrashlyticsCore.Builder()
                        .disabled(false)
                        .build()
        ).build(), Crashlytics())
    }

    private fun initPaper() = Paper.init(this)

    /**
     * Public and safe to call repeatedly, because the flag returns early after the first call.
     * This sets up production logging with the debug tree off.
     */
    fun initLogger() {
        if (loggerInitiated) return
        loggerInitiated = true

        Scout.init(this)
        Scout.installCrashHandler()
        Scout.withDebugTree(false)
        Scout.ti("Hello World!")
    }

    /**
     * Test variant with the debug tree on, file logging with the "app" prefix and library logging
     * to logcat. It has no repeat guard.
     */
    fun initTestLogger() {
        Scout.init(this)
        Scout.installCrashHandler()
        Scout.withDebugTree(true)
        Scout.withFileTree(filePrefix = "app")
        Scout.installLibraryLogger(Scout.LogCatLibraryLogger)
        Scout.ti("Hello World!")
    }

    private fun initIdentifier() {
        IdentifierTools.debug = false
        IdentifierTools.init(this)
        val identifier = IdentifierTools.identifier
        // Logs both the length and the value of the device identifier at debug level.
        Scout.d(TAG, "device_id[${identifier.length}]: $identifier")
    }

    private fun initContextProvider() {
        ContextProvider.init(this)
    }

    private fun initComponents() {
        ComponentsManager.init(this)
        // Blocks the calling thread until the account data manager finishes initialising on the IO
        // dispatcher, so checkTrackedApps below runs on fully loaded account data.
        runBlocking {
            launch(Dispatchers.IO) {
                ComponentsManager.appComponent().accountDataManager().init()
            }.also { it.join() }
        }

        ComponentsManager.appComponent().analitica().checkTrackedApps()
    }
}
