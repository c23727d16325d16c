/*
 * The Kotlin function that BaseMvpPresenter's lazy value calls once to build the shared
 * repository. It first gathers device and app identity values into a header interceptor and
 * escapes the user agent so it can be sent as a header. It then builds the network manager with
 * application and network interceptors, wraps it in the remote client, and opens the Room database
 * with its migration chain. Finally it builds the default repository from these parts, starts its
 * init action on the IO scheduler without waiting, and returns it right away.
 */
package com.daldatia.base;

import android.content.Context;
import android.os.Build;

import com.daldatia.network.CacheAgeInterceptor;
import com.daldatia.network.MaxStaleInterceptor;
import com.daldatia.network.NetworkManager;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;
import java.util.Arrays;

import okio.Buffer;
import app.util.DeviceInfo;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.functions.Function0;
import app.audio3.AppConfig;
import app.audio3.ExtensionsKt;
import app.util.ApiUrls;
import app.audio3.Logger2;
import okhttp3.Interceptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.songs.db.YouTubeMigration;

public final class RepositoryFactory
extends Lambda implements Function0 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Reads the application instance statically, so this must not run before the application
        // object has been set.
        Context context = HeroApplication.instance;
        String versionName = DeviceInfo.getVersionName();
        int channelId = DeviceInfo.getChannelId();
        String deviceId = DeviceInfo.getDeviceId();
        String language = context.getString(com.lorvevo.app.kge.R.string.AppLanguage);
        // The platform is sent as the string "2", matching the int 2 passed to VipApiClient below.
        String platform = String.valueOf(2);
        String channelIdText = String.valueOf(channelId);
        String model = Build.MODEL;
        String os = DeviceInfo.getOsName() + " " + Build.VERSION.SDK_INT;
        // The system user agent can contain non-ASCII text, such as a localized device name.
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            // Escape every character outside printable ASCII so the value is a valid header
            int length = userAgent.length();
            int i = 0;
            // Scans until the first code point outside printable ASCII (32 to 126). If there is
            // none, the loop ends and the user agent is kept as it is.
            while (i < length) {
                int codePoint = userAgent.codePointAt(i);
                if (32 <= codePoint && codePoint < 127) {
                    i += Character.charCount(codePoint);
                    continue;
                }
                Buffer buffer = new Buffer();
                // Copies the clean prefix unchanged, then rewrites the remainder one code point at
                // a time.
                buffer.writeUtf8(userAgent, 0, i);
                int nextCodePoint;
                for (; i < length; i += Character.charCount(nextCodePoint)) {
                    nextCodePoint = userAgent.codePointAt(i);
                    if (32 <= nextCodePoint && nextCodePoint < 127) {
                        buffer.writeUtf8CodePoint(nextCodePoint);
                    } else {
                        String escaped = String.format("\\u%04x",
                                Arrays.copyOf(new Object[]{Integer.valueOf(nextCodePoint)}, 1));
                        Intrinsics.checkNotNullExpressionValue(escaped, "format(format, *args)");
                        buffer.writeUtf8(escaped);
                    }
                }
                userAgent = buffer.readUtf8();
                // The inner loop has already consumed the rest of the string, so the outer scan
                // stops here.
                break;
            }
        } else {
            // Used as the user agent when the system property is absent.
            userAgent = "okhttp/4.9.0";
        }
        String headerValue = AppConfig.localeHolder.getValue();
        NetworkApi.HeaderInterceptor headerInterceptor = new NetworkApi.HeaderInterceptor(deviceId, versionName, platform,
                channelIdText, model, os, language, userAgent, headerValue);
        if (Logger2.isLoggingEnabled()) {
            Logger2.logDebug("com.daldatia.base.k4", "HeaderIntercept: " + headerInterceptor);
        }
        CacheAgeInterceptor networkInterceptor = new CacheAgeInterceptor();
        // Sets a default max age of "0" seconds on the network side.
        networkInterceptor.defaultMaxAge = String.valueOf(0);
        MaxStaleInterceptor cacheInterceptor = new MaxStaleInterceptor(context);
        // 1209600 seconds is 14 days, the maximum staleness the cache interceptor is configured to
        // allow.
        cacheInterceptor.maxStaleSeconds = 1209600;
        ArrayList<Interceptor> networkInterceptors = new ArrayList<>();
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        String baseUrl = ApiUrls.baseUrl;
        if (!interceptors.contains(headerInterceptor)) {
            // The header and max-stale interceptors go into the application list, and the max-age
            // one into the network list, so they sit at different points of the HTTP chain.
            interceptors.add(headerInterceptor);
        }
        if (!interceptors.contains(cacheInterceptor)) {
            interceptors.add(cacheInterceptor);
        }
        if (!networkInterceptors.contains(networkInterceptor)) {
            networkInterceptors.add(networkInterceptor);
        }
        NetworkManager client = new NetworkManager(context, baseUrl, false, interceptors, networkInterceptors);
        // The remote client gets the same device, channel, platform, version and language values
        // that the headers carry, plus the network manager.
        VipApiClient remoteDataSource = new VipApiClient(context, deviceId, channelId, 2, versionName, language, client);
        Context applicationContext = context.getApplicationContext();
        RoomDatabase.Builder<MvpDataBase> builder = Room.databaseBuilder(applicationContext, MvpDataBase.class, "mvp_db");
        // Migrations must form an unbroken chain up to the current schema version; 12 to 14 use
        // YouTubeMigration, 14 to 15 HistoryMigration.
        builder.addMigrations(new SongVersionMigration(1, 2), new ChorusDownloadMigration(2, 3), new SongVersionMigration34(3, 4),
                new BillingTableMigration45(4, 5), new SongVersionMigration56(5, 6), new Migration6To7(6, 7), new Migration7To8(7, 8),
                new Migration8To9(8, 9), new Migration9To10(9, 10), new Migration10To11(10, 11),
                new Migration11To12(11, 12), new YouTubeMigration(12, 13), new YouTubeMigration(13, 14),
                new history.HistoryMigration());
        // Billing reads and writes its orders from its main-thread scope (BillingV5.clearOrder, saveOrder).
        builder.allowMainThreadQueries();
        // Building does not open the database file; it is opened on first use.
        MvpDataBase database = builder.build();
        YouTubeImportRepository localDataSource = new YouTubeImportRepository(applicationContext, database);
        AbstractRepository.DefaultRepository repository = new AbstractRepository.DefaultRepository(context, remoteDataSource, localDataSource);
        RepositoryInitAction initAction = new RepositoryInitAction(repository);
        // The init action runs on an IO thread and errors are swallowed quietly. The repository is
        // returned before the action finishes, so early callers may see it uninitialized.
        ExtensionsKt.subscribeCompletableQuietly(Completable.fromAction(initAction).subscribeOn(Schedulers.io()));
        return repository;
    }
}
