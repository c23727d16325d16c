package com.daldatia.base

import app.album2.AlbumListResult
import app.album2.CreateAlbumResult
import app.chorus.BaseResponse2
import app.chorus.ToastResponse
import app.chorus.YoutubeSongList
import app.mineto.MineToResult
import app.selrovex.youtube.NewSelroVexInfo
import app.selrovex.youtube.SelroVexList
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

/**
 * Flows that decode encrypted JSON response bodies into result objects.
 */
class VipApiClient {

    /**
     * Album list flow
     */
    class ModelListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<AlbumListResult> {


        /**
         * collect is cold: each call collects the upstream flow again, so every collector triggers
         * its own request and its own decode of each body.
         */
        @OptIn(InternalCoroutinesApi::class)
        override suspend fun collect(collector: FlowCollector<AlbumListResult>) {
            // Each upstream body is mapped to exactly one AlbumListResult, in order; an empty
            // upstream emits nothing.
            flow.collect(ModelListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        /**
         * vipApiClient is a plain constructor parameter, not a property, so the emitter keeps no
         * reference to it.
         */
        class ModelListFlowEmitter<T>(
            private val collector: FlowCollector<AlbumListResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ) : FlowCollector<T> {

            override suspend fun emit(value: T) {
                // The unchecked cast holds only because collect always builds this emitter over a
                // Flow<ResponseBody>; reusing it with another T throws ClassCastException on the
                // first value.
                val data = value as ResponseBody
                // A new transformer is built for every body, so a change of encryptionMode applies
                // per instance, never per value; any decrypt or parse failure thrown here ends the
                // upstream collection and reaches the caller of collect.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(AlbumListResult::class.java, encryptionMode).transform(data)
                collector.emit(
                    datum
                )
            }
        }
    }

    /**
     * jalsaRa flow
     */
    class YTModelListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<YoutubeSongList> {
        /**
         * Same pattern as the album list flow: one decoded YoutubeSongList per upstream body, in
         * upstream order.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<YoutubeSongList>) {
            flow.collect(YTModelListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class YTModelListFlowEmitter<T>(
            private val collector: FlowCollector<YoutubeSongList>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Safe only while T is ResponseBody, which the enclosing collect guarantees.
                val data = value as ResponseBody
                // Decryption uses the mode fixed at construction; a failure propagates out of
                // collect and stops the flow.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(YoutubeSongList::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }
    /**
     * SongList flow
     */
    class SongListInfoFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<SelroVexList> {
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<SelroVexList>) {
            // One SelroVexList is emitted for each body; if decoding fails, no further bodies are
            // read.
            flow.collect(SongListInfoFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class SongListInfoFlowEmitter<T>(
            private val collector: FlowCollector<SelroVexList>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                // Cast relies on the enclosing collect passing a Flow<ResponseBody>.
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(SelroVexList::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * movePhoto flow
     */
  class MovePhotoFlowCollector(
      private val flow: Flow<ResponseBody>,
      private val vipApiClient: VipApiClient,
      private val encryptionMode: EncryptionMode
  ): Flow<ToastResponse> {

      /**
       * Move photo replies decode to ToastResponse, the same type as the song list detail move.
       */
      @InternalCoroutinesApi
      override suspend fun collect(collector: FlowCollector<ToastResponse>) {
          flow.collect(MovePhotoFlowEmitter(collector, vipApiClient, encryptionMode))
      }

      class MovePhotoFlowEmitter<T>(
          private val collector: FlowCollector<ToastResponse>,
          vipApiClient: VipApiClient,
          private val encryptionMode: EncryptionMode
      ): FlowCollector<T> {
          override suspend fun emit(value: T) {
              val data = value as ResponseBody
              // Each body is decrypted and parsed into ToastResponse with the instance's
              // encryptionMode.
              val datum = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(data)
              collector.emit(datum)
          }
      }
  }

    /**
     * moveSongListDetail flow
     */
    class MoveSongListDetailFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<ToastResponse> {

        /**
         * Decodes to ToastResponse like the photo move flow; the two differ only in which upstream
         * request they wrap.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<ToastResponse>) {
            flow.collect(MoveSongListDetailFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class MoveSongListDetailFlowEmitter<T>(
            private val collector: FlowCollector<ToastResponse>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(ToastResponse::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * roomMicrophoneSetting flow
     */
    class RoomMicrophoneSettingFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<BaseResponse2> {

        /**
         * Each upstream body becomes one BaseResponse2.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<BaseResponse2>) {
            flow.collect(RoomMicrophoneSettingFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class RoomMicrophoneSettingFlowEmitter<T>(
            private val collector: FlowCollector<BaseResponse2>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                // A decrypt or parse error here ends the collection and is rethrown to the
                // collector.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(BaseResponse2::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * savePhotoAlbum flow
     */
    class SavePhotoAlbumFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<CreateAlbumResult> {

        /**
         * Each saved album reply is decoded to one CreateAlbumResult, in upstream order.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<CreateAlbumResult>) {
            flow.collect(SavePhotoAlbumFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class SavePhotoAlbumFlowEmitter<T>(
            private val collector: FlowCollector<CreateAlbumResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                // The transformer is created per body with the mode given at construction.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(CreateAlbumResult::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }


    /**
     * saveSongList flow
     */
    class SaveSongListFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<NewSelroVexInfo> {

        /**
         * Each saved song list reply becomes one NewSelroVexInfo.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<NewSelroVexInfo>) {
            flow.collect(SaveSongListFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class SaveSongListFlowEmitter<T>(
            private val collector: FlowCollector<NewSelroVexInfo>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                val data = value as ResponseBody
                // Errors from decryption or parsing propagate out of collect.
                val datum = MvpTransformerFactory.encryptedJsonTransformer(NewSelroVexInfo::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }

    /**
     * saveShareVideoInfo flow
     */
    class SaveShareVideoInfoFlowCollector(
        private val flow: Flow<ResponseBody>,
        private val vipApiClient: VipApiClient,
        private val encryptionMode: EncryptionMode
    ): Flow<MineToResult> {

        /**
         * Share video replies decode to MineToResult, one per upstream body.
         */
        @InternalCoroutinesApi
        override suspend fun collect(collector: FlowCollector<MineToResult>) {
            flow.collect(SaveShareVideoInfoFlowEmitter(collector, vipApiClient, encryptionMode))
        }

        class SaveShareVideoInfoFlowEmitter<T>(
            private val collector: FlowCollector<MineToResult>,
            vipApiClient: VipApiClient,
            private val encryptionMode: EncryptionMode
        ): FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast holds only because collect wraps a Flow<ResponseBody>.
                val data = value as ResponseBody
                val datum = MvpTransformerFactory.encryptedJsonTransformer(MineToResult::class.java, encryptionMode).transform(data)
                collector.emit(datum)
            }
        }
    }
}
