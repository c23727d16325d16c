package com.daldatia.base

import app.album2.CreateAlbumResult
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import com.daldatia.network.RequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import qr.h0_2

/**
 * Each nested Flow wraps a raw h0_2 response flow and decodes every element into one response type
 * using the encryption mode it was built with.
 */
class VipApiClient {

    /**
     * Emits one BaseResponse2 per upstream h0_2; the upstream fixes how many elements there are
     * and when they arrive.
     */
    class UpdatePhotoPositionFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class UpdatePhotoPositionCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                // The unchecked cast throws ClassCastException if the upstream flow emits anything
                // other than h0_2; the generic T only exists to satisfy FlowCollector.
                val responseBody = value as h0_2
                // A new transformer is built for every emitted value, so the encryption mode
                // captured at construction applies to each response in this flow.
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            // The flow is cold: each collect call re-collects the upstream and wraps the
            // downstream collector anew, so nothing is shared between collections.
            flow.collect(UpdatePhotoPositionCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Same decoding as UpdatePhotoPositionFlow, but the target type is ToastResponse.
     */
    class DelPhotoFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelPhotoCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            /**
             * The cast fails with ClassCastException for non-h0_2 values; downstream emit runs in
             * the collector's coroutine, so a slow consumer suspends the upstream.
             */
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelPhotoCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each h0_2 into BaseResponse2, the same as UpdatePhotoPositionFlow.
     */
    class UpdateYtModelListFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class UpdateYtModelListCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(UpdateYtModelListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * The result type here is CreateAlbumResult, so the decoding target differs from the other
     * delete flows, which use ToastResponse.
     */
    class DelPhotoAlbumFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<CreateAlbumResult> {

        /**
         * FlowCollector that transforms the response body to CreateAlbumResult
         */
        class DelPhotoAlbumCollector<T>(
            private val collector: FlowCollector<CreateAlbumResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            /**
             * Decoding errors from transformer.b propagate to the collector and end the
             * collection; nothing here catches or retries them.
             */
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(CreateAlbumResult::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<CreateAlbumResult>) {
            flow.collect(DelPhotoAlbumCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each h0_2 into ToastResponse.
     */
    class UpdateYouTubeSongListFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class UpdateYouTubeSongListCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(UpdateYouTubeSongListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each h0_2 into ToastResponse.
     */
    class DelYouTubeSongListDetailFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelYouTubeSongListDetailCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelYouTubeSongListDetailCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each h0_2 into BaseResponse2.
     */
    class ValidateEmailAddressFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<BaseResponse2> {

        /**
         * FlowCollector that transforms the response body to BaseResponse2
         */
        class ValidateEmailAddressCollector<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(ValidateEmailAddressCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Decodes each h0_2 into ToastResponse.
     */
    class DelYoutubeSongListFlow(
        private val flow: Flow<h0_2>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ) : Flow<ToastResponse> {

        /**
         * FlowCollector that transforms the response body to ToastResponse
         */
        class DelYoutubeSongListCollector<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {
            
            override suspend fun emit(value: T) {
                val responseBody = value as h0_2
                val transformer = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode)
                val result = transformer.b(responseBody)
                collector.emit(result)
            }
        }

        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(DelYoutubeSongListCollector(collector, vipApiClient, encryptionMode))
        }
    }

    /**
     * Fills request parameters for email requests; it is a Function1 so it can be passed where a
     * RequestParams builder lambda is expected.
     */
    class EmailQueryMapBuilder(
        private val userId: String?,
        private val email: String?
    ) : Function1<RequestParams, Unit> {

        /**
         * Both keys are always written, so the request carries userId and email even when either
         * value is null; a null becomes an empty string rather than being left out.
         */
        override fun invoke(params: RequestParams) {
            // Put userId (may be null, use empty string)
            params["userId"] = userId ?: ""
            
            // Put email (may be null, use empty string)
            params["email"] = email ?: ""
        }
    }
}
