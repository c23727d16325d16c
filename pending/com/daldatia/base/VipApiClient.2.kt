package com.daldatia.base

import app.album2.AlbumListResult
import app.album2.PhotoListResult
import app.album2.SimpleAlbumListResult
import app.chorus.EmailBindStatus
import app.chorus.EmailLoginResult
import app.chorus.ToastResponse
import achievement.GiftAchievement
import com.daldatia.network.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody


/**
 * Adapts a flow of ResponseBody bodies into AlbumListResult values, one output per input, in upstream
 * order; vipApiClient is accepted but never read.
 */
class AlbumListCollector<T>(
    private val collector: FlowCollector<AlbumListResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast is the only type check: T is erased, so any upstream value that is
        // not an ResponseBody throws ClassCastException here, which propagates out of collect to the
        // caller.
        val body = value as ResponseBody
        // A new transformer is built for every emitted value; the target class fixes the result
        // type and encryptionMode selects how the body is decoded.
        val transform = MvpTransformerFactory.encryptedJsonTransformer(AlbumListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }
}

/**
 * Same one-to-one mapping as the album list, producing PhotoListResult; the client reference is
 * passed along but the collector does not use it.
 */
class PhotoListFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<PhotoListResult> {
    /**
     * Collection is cold and delegated: each collect call re-collects source, and cancellation or
     * errors from source reach this collector unchanged.
     */
    override suspend fun collect(collector: FlowCollector<PhotoListResult>) {
        source.collect(
            PhotoListCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class PhotoListCollector<T>(
    private val collector: FlowCollector<PhotoListResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(PhotoListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }
}

/**
 * Maps each ResponseBody body to a SimpleAlbumListResult, one output per input.
 */
class SimpleAlbumListFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<SimpleAlbumListResult> {
    override suspend fun collect(collector: FlowCollector<SimpleAlbumListResult>) {
        source.collect(
            SimpleAlbumListCollector(
                collector, vipApiClient,
                encryptionMode
            )
        )
    }
}

class SimpleAlbumListCollector<T>(
    private val collector: FlowCollector<SimpleAlbumListResult>,
    vipApiClient: VipApiClient, private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(SimpleAlbumListResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to a GiftAchievement, one output per input.
 */
class GiftAchievementFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<GiftAchievement> {
    override suspend fun collect(collector: FlowCollector<GiftAchievement>) {
        source.collect(
            GiftAchievementCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class GiftAchievementCollector<T>(
    private val collector: FlowCollector<GiftAchievement>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(GiftAchievement::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to an EmailBindStatus, one output per input.
 */
class EmailBindStatusFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<EmailBindStatus> {
    override suspend fun collect(collector: FlowCollector<EmailBindStatus>) {
        source.collect(
            EmailBindStatusCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class EmailBindStatusCollector<T>(
    private val collector: FlowCollector<EmailBindStatus>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(EmailBindStatus::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Produces ToastResponse values; the decoding is identical to MicrophoneModelFlow, only the class
 * differs.
 */
class YoutubeLinkFailFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<ToastResponse> {
    override suspend fun collect(collector: FlowCollector<ToastResponse>) {
        source.collect(
            YoutubeLinkFailCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class YoutubeLinkFailCollector<T>(
    private val collector: FlowCollector<ToastResponse>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    /**
     * A failed cast or conversion ends the whole flow; no value is skipped or replaced.
     */
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Maps each ResponseBody body to an EmailLoginResult, one output per input.
 */
class EmailLoginFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<EmailLoginResult> {
    override suspend fun collect(collector: FlowCollector<EmailLoginResult>) {
        source.collect(
            EmailLoginCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class EmailLoginCollector<T>(
    private val collector: FlowCollector<EmailLoginResult>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(EmailLoginResult::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}

/**
 * Produces ToastResponse values with the same decoding as YoutubeLinkFailFlow.
 */
class MicrophoneModelFlow(
    private val source: Flow<ResponseBody>,
    private val vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : Flow<ToastResponse> {
    override suspend fun collect(collector: FlowCollector<ToastResponse>) {
        source.collect(
            MicrophoneModelCollector(
                collector,
                vipApiClient,
                encryptionMode
            )
        )
    }
}

class MicrophoneModelCollector<T>(
    private val collector: FlowCollector<ToastResponse>,
    vipApiClient: VipApiClient,
    private val encryptionMode: EncryptionMode
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val body = value as ResponseBody
        val transform = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(body)
        collector.emit(transform)
    }

}
