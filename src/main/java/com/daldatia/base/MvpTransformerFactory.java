/*
 * Turns HTTP response bodies, JSON strings and byte arrays into model objects and back through
 * RxJava mapping functions and one shared Gson instance, with optional decryption through
 * KuroAppUtils and encryption through KCryptor. Each factory method wraps one Function in a
 * TransformerWrapper, which applies it to every item with Observable.map or directly through
 * transform. getGson builds the Gson lazily and registers adapters that pick a concrete subtype
 * from JSON keys or flags, plus separate exclusion strategies for writing and reading. The cache
 * functions write serialized results to files and read the file text back.
 */
package com.daldatia.base;

import com.daldatia.network.CacheResponseBody;
import com.daldatia.network.RequestParams;
import com.daldatia.page.kuro.karaoke.common.LyricSettingInfo;
import com.daldatia.page.live.room.RoomMsgTypeDeserializer;
import com.daldatia.page.live.room.RoomMsgTypeSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welrafen.kcrypt.KCryptor;
import files.FileHelper;
import io.reactivex.functions.Function;
import okhttp3.ResponseBody;
import app.live.room.MessageType;
import app.audio3.Logger2;
import app.chorus.BannerItem;
import app.chorus.BaseResponse2;
import app.chorus.CacheFlagged;
import app.chorus.ChannelPage;
import app.chorus.Response;
import app.chorus.RoomInfo;
import app.chorus.ShareItem;
import app.chorus.ShareRecord;
import com.google.gson.reflect.TypeToken;
import relation.RelateMeInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import rx.Transformer;
import app.json.AnnotationExclusionStrategy;
import app.signin.TelephoneCountry;
import app.signin.TelephoneCountryList;
import com.google.gson.internal.Primitives;
import app.util.KuroAppUtils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MvpTransformerFactory {

    /**
     * Assigned only inside getGson, so reading the field directly can still give null before the
     * first getGson call.
     */
    public static Gson sGson;

    /**
     * Applied in GsonDecodeFunction to the JSON text after any decryption, wrapping or empty-body
     * substitution, and before Gson parses it.
     */
    public interface StringConverter {
        String convert(String str);
    }

    /**
     * Double-checked lazy init: the null test is repeated inside the lock, on the string returned
     * by the class's getName, so the first caller to get the lock builds the instance and later
     * callers reuse it.
     */
    public static Gson getGson() {
        if (sGson == null) {
            synchronized (MvpTransformerFactory.class.getName()){
                if(sGson == null) {
                    // registerTypeAdapter matches only the exact type, so the subtype
                    // deserializers below can call context.deserialize with a subtype without
                    // re-entering themselves; where a type has both a serializer and a
                    // deserializer, writing uses one and reading the other.
                    sGson = new GsonBuilder()
                            .registerTypeAdapter(ChannelPage.CellGroup.class,    new DiscoverPageInfoDeserializer())
                            .registerTypeAdapter(RelateMeInfo.class,         new RelateMeInfoDeserializer())
                            .registerTypeAdapter(ShareItem.class, new ICommonIndexInfoDeserializer())
                            .registerTypeAdapter(ShareItem.class, new ICommonIndexInfoSerializer())
                            .registerTypeAdapter(TelephoneCountryList.class, new TelephoneCountryListDeserializer())
                            .registerTypeAdapter(LyricSettingInfo.class, new LyricSettingInfoSerializer())
                            .registerTypeAdapter(LyricSettingInfo.class, new LyricSettingInfoDeserializer())
                            .registerTypeAdapter(MessageType.class, new RoomMsgTypeDeserializer())
                            .registerTypeAdapter(MessageType.class, new RoomMsgTypeSerializer())
                            .addSerializationExclusionStrategy(new AnnotationExclusionStrategy(true))
                            .addDeserializationExclusionStrategy(new AnnotationExclusionStrategy(false))
                            .create();
                }
            }
        }
        // May return an instance built on another thread.
        return sGson;
    }

    /**
     * AUTO mode: the whole body is read as bytes and passed to KuroAppUtils.getDecryptedString
     * with true as its second argument.
     */
    public static <Downstream> TransformerWrapper<ResponseBody, Downstream> autoDecryptTransformer(Class<Downstream> cls) {
        return new TransformerWrapper<>(new GsonDecodeFunction<Downstream>(cls, true));
    }

    /**
     * No decryptor and UNENCRYPTED mode, so Gson parses straight from the body's character stream
     * without building a String.
     */
    public static <Downstream> TransformerWrapper<ResponseBody, Downstream> jsonTransformer(Class<Downstream> cls) {
        return new TransformerWrapper<>(new GsonDecodeFunction<Downstream>(cls));
    }

    /**
     * SIMPLE_CODE wraps the raw body text; ENCRYPTED decrypts with false as the second argument;
     * UNENCRYPTED reads the body as plain text.
     */
    public static <Downstream> TransformerWrapper<ResponseBody, Downstream> encryptedJsonTransformer(Class<Downstream> cls, EncryptionMode mode) {
        return new TransformerWrapper<>(new GsonDecodeFunction<Downstream>(cls, mode));
    }


    /**
     * Parses JSON text already held as a String, with no decryption step.
     */
    public static <Downstream> TransformerWrapper<String, Downstream> stringJsonTransformer(Class<Downstream> cls) {
        return new TransformerWrapper<>(new JsonStringDecodeFunction<>(cls));
    }

    /**
     * Serializes any object with the shared Gson, so the registered serializers and the
     * serialization exclusion strategy apply.
     */
    public static TransformerWrapper<Object, String> toJsonTransformer() {
        return new TransformerWrapper<>(new GsonSerializeFunction());
    }

    /**
     * The output is KCryptor-encrypted, not just the encoded characters.
     */
    public static TransformerWrapper<String, byte[]> stringToBytesTransformer() {
        return new TransformerWrapper<>(new EncryptFunction());
    }

    /**
     * Decrypts the bytes through the single-argument KuroAppUtils.getDecryptedString.
     */
    public static TransformerWrapper<byte[], String> bytesToStringTransformer() {
        return new TransformerWrapper<>(new DecodeBytesFunction());
    }

    /**
     * Emits the RequestParams content string and ignores the rest of the params.
     */
    public static TransformerWrapper<RequestParams, String> responseBodyTransformer() {
        return new TransformerWrapper<>(new ResultContentFunction());
    }

    /**
     * Keeps the raw body text in BaseResponse2.mCode instead of parsing it.
     */
    public static TransformerWrapper<ResponseBody, BaseResponse2> responseWrapTransformer() {
        return new TransformerWrapper<>(new ResponseWrapFunction());
    }

    /**
     * Implements both the RxJava 2 ObservableTransformer and rx.Transformer, so one object serves
     * Observable.compose and direct synchronous calls through transform.
     */
    public static final class TransformerWrapper<Upstream, Downstream> implements ObservableTransformer<Upstream, Downstream>, Transformer<Upstream, Downstream> {

        public final Function<Upstream, Downstream> function;

        public TransformerWrapper(Function<Upstream, Downstream> function) {
            this.function = function;
        }

        @Override
        public final ObservableSource<Downstream> apply(Observable<Upstream> observable) {
            // An exception from the function becomes onError; RxJava 2 map also ends the stream
            // with a NullPointerException when the function returns null, as Gson does for an
            // empty stream.
            return observable.map(function);
        }

        /**
         * Runs the same function synchronously; anything it throws reaches the caller.
         */
        public Downstream transform(Upstream response) throws Throwable {
            return function.apply(response);
        }
    }

    /**
     * apply is final and only forwards to transform, so subclasses implement transform alone;
     * responseClass stays null in the subclasses that pass null to this constructor.
     */
    public abstract static class BaseTransformFunction<T, R> implements Function<T, R> {

        public final Class<R> responseClass;

        public BaseTransformFunction(Class<R> clazz) {
            this.responseClass = clazz;
        }

        public abstract R transform(T t) throws IOException;

        @Override
        public final R apply(T t) throws IOException {
            return transform(t);
        }
    }

    /**
     * ResponseBody.string reads the whole body into memory and closes it.
     */
    public static class BodyStringFunction implements Function<ResponseBody, String> {
        @Override
        public String apply(ResponseBody body) throws Exception {
            return body.string();
        }
    }

    /**
     * The constructors set two knobs: decryptor, null unless given, and encryption, UNENCRYPTED
     * unless given, with true mapping to AUTO.
     */
    public static class GsonDecodeFunction<R> extends BaseTransformFunction<ResponseBody, R> {

        public final StringConverter decryptor;
        public final EncryptionMode encryption;

        public GsonDecodeFunction(Class<R> clazz) {
            super(clazz);
            encryption = EncryptionMode.UNENCRYPTED;
            decryptor = null;
        }

        public GsonDecodeFunction(Class<R> clazz, boolean encrypted) {
            super(clazz);
            this.encryption = encrypted ? EncryptionMode.AUTO : EncryptionMode.UNENCRYPTED;
            this.decryptor = null;
        }

        public GsonDecodeFunction(Class<R> clazz, boolean encrypted, StringConverter decryptor) {
            super(clazz);
            this.encryption = encrypted ? EncryptionMode.AUTO : EncryptionMode.UNENCRYPTED;
            this.decryptor = decryptor;
        }

        public GsonDecodeFunction(Class<R> clazz, EncryptionMode encryption) {
            super(clazz);
            this.encryption = encryption;
            this.decryptor = null;
        }

        public GsonDecodeFunction(Class<R> clazz, StringConverter decryptor) {
            super(clazz);
            this.encryption = EncryptionMode.UNENCRYPTED;
            this.decryptor = decryptor;
        }

        @Override
        public R transform(ResponseBody body) throws IOException {
            R r;
            if(Logger2.isLoggingEnabled()) Logger2.logInfo("com.daldatia.base.MvpTransformerFactory", "transformer: " + responseClass.getName());
            // Only the fully plain case streams; any decryptor or any other mode first reads the
            // whole body into one String.
            if( decryptor == null && EncryptionMode.UNENCRYPTED == encryption) {
                try {
                    Gson gson = getGson();
                    // the body's character stream is created once and cached on the body
                    Reader reader = body.charStream();
                    r = gson.fromJson(reader, responseClass);
                } finally {
                    // The character stream does not close the body, so the finally block closes it
                    // even when parsing throws; string and bytes in the other branch close it
                    // themselves.
                    body.close();
                }
            }else {
                String jsonString;
                // Reached with UNENCRYPTED only when a decryptor is set, so plain text is handed
                // to it.
                if(encryption == EncryptionMode.UNENCRYPTED){
                    jsonString = body.string();
                }else {
                    switch (encryption) {
                        case SIMPLE_CODE: {
                            // The raw body becomes the "o" value; a body of 0 gives
                            // {"o":0,"m":"error"}, so the body must itself be one valid JSON
                            // value.
                            jsonString = "{\"o\":" + body.string() + ",\"m\":\"error\"}";
                            break;
                        }
                        default: {
                            // The flag is false only for ENCRYPTED and true for AUTO and any other
                            // mode not handled above.
                            jsonString = KuroAppUtils.getDecryptedString(body.bytes(), EncryptionMode.ENCRYPTED != encryption);
                            break;
                        }
                    }
                }
                // Gson would return null for empty text, so an empty body is replaced by a fixed
                // object with "o" set to 1 and "m" set to "error".
                if (jsonString.isEmpty()) {
                    jsonString = "{\"o\":1,\"m\":\"error\"}";
                }

                String decoded;
                if(decryptor != null) {
                    decoded = decryptor.convert(jsonString);
                }else {
                    decoded = jsonString;
                }
                Gson gson = getGson();
                r = gson.fromJson(decoded, responseClass);
            }
            // Results parsed from a CacheResponseBody are marked as cached; a null result fails
            // instanceof, so it passes through untouched.
            if( body instanceof CacheResponseBody && r instanceof CacheFlagged) {
               ((CacheFlagged) r).setFromCache(true);
                if(Logger2.isLoggingEnabled()) Logger2.logDebug("m-cache-control", "is CacheResponseBody");
            }
            return r;
        }
    }

    /**
     * Primitives.wrap lets a primitive class work with cast: with int.class and text "5" Gson
     * returns an Integer, and the cast is done through Integer.class.
     */
    public static class JsonStringDecodeFunction<R> extends BaseTransformFunction<String, R> {

        public JsonStringDecodeFunction(Class<R> clazz) {
            super(clazz);
        }

        @Override
        public R transform(String jsonString) {
            R r;
            Gson gson = getGson();
            r = gson.fromJson(jsonString, (Type) responseClass);
            return Primitives.wrap(responseClass).cast(r);
        }
    }

    /**
     * For generic targets such as lists, whose type a Class cannot express; the TypeToken carries
     * the full type and responseClass stays null.
     */
    public static class TypedJsonDecodeFunction<R> extends BaseTransformFunction<String, R> {

        public final TypeToken<R> typeToken;

        public TypedJsonDecodeFunction(TypeToken<R> typeToken) {
            super(null);
            this.typeToken = typeToken;
        }

        @Override
        public R transform(String jsonString) {
            R r;
            Gson gson = getGson();
            r = gson.fromJson(jsonString, typeToken.getType());
            return r;
        }
    }

    /**
     * The private constructor means instances come only from toJsonTransformer here.
     */
    public static final class GsonSerializeFunction implements Function<Object, String> {
        private GsonSerializeFunction() {
        }

        @Override
        public String apply(Object object) {
            String jsonString;
            jsonString = getGson().toJson(object);
            return jsonString;
        }
    }

    public static final class EncryptFunction implements Function<String, byte[]> {
        private EncryptFunction() {
        }

        @Override
        public byte[] apply(String jsonString) throws Exception {
            // jsonString转byte数组
            if(Logger2.isLoggingEnabled()) Logger2.logDebug("com.daldatia.base.MvpTransformerFactory", "EncryptTransformerFunction: " + jsonString);
            // Encodes with the platform default charset before encryption.
            byte[] plainData = jsonString.getBytes();
            return KCryptor.encrypt(plainData);
        }
    }

    /**
     * Same conversion as EncryptFunction without the encryption step.
     */
    public static final class StringToBytesFunction implements Function<String, byte[]> {
        public StringToBytesFunction() {
        }

        @Override
        public byte[] apply(String jsonString) throws Exception {
            // jsonString转byte数组
            return jsonString.getBytes();
        }
    }

    /**
     * Reverses encrypted bytes into text with the single-argument KuroAppUtils.getDecryptedString.
     */
    public static final class DecodeBytesFunction implements Function<byte[], String> {
        private DecodeBytesFunction() {
        }

        @Override
        public String apply(byte[] bytes) throws Exception {
            return KuroAppUtils.getDecryptedString(bytes);
        }
    }

    /**
     * The cache flag is set before the body is read, so it stays set even when reading fails.
     */
    public static final class ResponseWrapFunction implements Function<ResponseBody, BaseResponse2> {
        private ResponseWrapFunction() {
        }

        @Override
        public BaseResponse2 apply(ResponseBody body) throws Exception {
            BaseResponse2 v = new BaseResponse2();
            if(body instanceof CacheResponseBody) {
                v.setFromCache(true);
                if(Logger2.isLoggingEnabled()) {
                    Logger2.logDebug("m-cache-control", "is CacheResponseBody");
                }
            }
            try {
                v.mCode = body.string();
                v.mMessage = "";
            } catch (IOException e) {
                // A read failure is not thrown: it turns into code "1" with the exception message,
                // and the stream continues.
                v.mCode = "1";
                v.mMessage = e.getMessage();
                e.printStackTrace();
            }
            return v;
        }
    }

    public static final class ResultContentFunction implements Function<RequestParams, String> {
        private ResultContentFunction() {
        }

        @Override
        public String apply(RequestParams params) throws Exception {
            return params.getContent();
        }
    }

    /**
     * Passes its input through unchanged; when cachePath is set, it first writes the Gson JSON,
     * encrypted with KCryptor if the flag is true, to that file.
     */
    public static class CacheFileWriter<T> extends BaseTransformFunction<T, T> {

        public final String cachePath;

        public final boolean encrypted;

        public CacheFileWriter(String cachePath, boolean encrypted) {
            super(null);
            this.cachePath = cachePath;
            this.encrypted = encrypted;
        }

        @Override
        public T transform(T v) {
            if (cachePath != null) {
                byte[] t = getGson().toJson(v).getBytes();
                t = encrypted ? KCryptor.encrypt(t) : t;
                File f = new File(cachePath);
                FileHelper.write(f, t);
            }
            return v;
        }
    }

    /**
     * Returns the file text as FileHelper reads it; any decryption has to happen downstream.
     */
    public static class CacheReadFunction implements Function<String, String> {
        private CacheReadFunction() {
        }

        @Override
        public String apply(String path) throws Exception {
            if(Logger2.isLoggingEnabled()) Logger2.logDebug("m-cache-control", "cache transformer read: "+path);
            File cacheFile = new File(path);
            return FileHelper.read(cacheFile);
        }
    }

    /**
     * Only successful responses are written, and the file is always KCryptor-encrypted, unlike
     * CacheFileWriter.
     */
    public static class CacheWriteFunction<T extends Response> extends BaseTransformFunction<T, T> {

        public final String cachePath;

        public CacheWriteFunction(String cachePath) {
            super(null);
            this.cachePath = cachePath;
        }

        @Override
        public T transform(T v) {
            if (cachePath != null && v.isSuccess()) {
                if(Logger2.isLoggingEnabled()) {
                    Logger2.logDebug("m-cache-control", "cache transformer write: " + cachePath);
                }
                // The flag is set to true before serializing so the written copy is marked as
                // cached, then set back to false after the write so the value passed downstream is
                // not.
                boolean v2 = v instanceof CacheFlagged;
                if(v2) {
                    ((CacheFlagged) v).setFromCache(true);
                }
                File file = new File(cachePath);
                byte[] bytes = getGson().toJson(v).getBytes();
                byte[] encrypted = KCryptor.encrypt(bytes);
                FileHelper.write(file, encrypted);
                // A failed timestamp update is only logged; the written file stays.
                if (!file.setLastModified(System.currentTimeMillis())) {
                    Logger2.logWarning("com.daldatia.base.MvpTransformerFactory", "ResultCacheTransformerFunction setLastModified failed.");
                }
                if(v2) {
                    ((CacheFlagged) v).setFromCache(false);
                }
            }
            return v;
        }
    }

    // region Deserializer

    public static class DiscoverPageInfoDeserializer implements JsonDeserializer {
        private DiscoverPageInfoDeserializer() {
        }

        /**
         * Picks the subclass from the numeric cellType: 1 gives FollowCell and so on up to 8 for
         * UserCell, e.g. 4 yields PopularCell. Any other number returns null, and a missing
         * cellType makes get return null, so getAsInt throws.
         */
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            ChannelPage.CellGroup pageInfo = null;
            switch (json.getAsJsonObject().get("cellType").getAsInt()) {
                case 1 : pageInfo = context.deserialize(json, ChannelPage.FollowCell.class); break;
                case 2 : pageInfo = context.deserialize(json, ChannelPage.FollowableCell.class); break;
                case 3 : pageInfo = context.deserialize(json, ChannelPage.PopularUserCell.class); break;
                case 4 : pageInfo = context.deserialize(json, ChannelPage.PopularCell.class); break;
                case 5 : pageInfo = context.deserialize(json, ChannelPage.LevelCell.class); break;
                case 6 : pageInfo = context.deserialize(json, ChannelPage.PlayingCell.class); break;
                case 7 : pageInfo = context.deserialize(json, ChannelPage.CharmCell.class); break;
                case 8 : pageInfo = context.deserialize(json, ChannelPage.UserCell.class); break;
            }
            return pageInfo;
        }
    }

    public static class RelateMeInfoDeserializer implements JsonDeserializer {
        private RelateMeInfoDeserializer() {
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Class<? extends RelateMeInfo> targetType;
            // The presence of "b1", whatever its value, selects the Flagged subtype.
            if(json.getAsJsonObject().has("b1")) {
                targetType = RelateMeInfo.Flagged.class;
            }else {
                targetType = RelateMeInfo.Basic.class;
            }
            return context.deserialize(json, targetType);
        }
    }

    public static class ICommonIndexInfoDeserializer implements JsonDeserializer {
        private ICommonIndexInfoDeserializer() {
        }

        /**
         * The checks run in order, so an object with both "c1" and "roomId" becomes a RoomRecord;
         * objects with neither become BannerItem.
         */
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            Class<? extends ShareItem> targetType;
            JsonObject object = json.getAsJsonObject();
            if(object.has("c1")) {
                targetType = ShareRecord.RoomRecord.class;
            }else if (object.has("roomId")) {
                targetType = RoomInfo.class;
            } else {
                targetType = BannerItem.class;
            }
            return context.deserialize(json, targetType);
        }
    }

    public static class ICommonIndexInfoSerializer implements JsonSerializer {
        private ICommonIndexInfoSerializer() {
        }

        /**
         * Chooses the shape by state, not only by class: any selected item is written as a
         * RoomRecord even if it is a RoomInfo, and anything else that is not a RoomInfo is written
         * as a BannerItem.
         */
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            JsonElement jsonElement;
            ShareItem shareItem = ((ShareItem) src);
            if(shareItem.isSelected()) {
                jsonElement = context.serialize(src, ShareRecord.RoomRecord.class);
            }else if (src instanceof RoomInfo){
                jsonElement = context.serialize(src, RoomInfo.class);
            }else {
                jsonElement = context.serialize(src, BannerItem.class);
            }
            return jsonElement;
        }
    }

    public static class TelephoneCountryListDeserializer implements JsonDeserializer {
        private TelephoneCountryListDeserializer() {
        }

        /**
         * Only the keys '#' and 'A' to 'Z' are read, and any other key is ignored. Groups are
         * appended in that fixed order whatever their order in the JSON, and each country gets its
         * group key as alpha; e.g. two entries under "C" follow the A and B groups, both with
         * alpha "C".
         */
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            TelephoneCountryList result = new TelephoneCountryList(new ArrayList<>());

            JsonObject object = json.getAsJsonObject();
            Type itemType = new TypeToken<List<TelephoneCountry>>(){}.getType();
            List<TelephoneCountry> itemList;
            // group keys are '#' followed by 'A' to 'Z'
            for(int i = -1; i < 26; i ++){
                // For i = -1 this gives '@', which the next line replaces with '#'.
                char letter = (char)('A'+i);
                if(i < 0) {letter = '#';}
                final String letterStr = String.valueOf(letter);
                if(object.has(letterStr)) {
                    itemList = context.deserialize(object.getAsJsonArray(letterStr), itemType);
                    for(int ii = 0;ii < itemList.size();ii++) {
                        itemList.get(ii).setAlpha(letterStr);
                    }
                    result.getList().addAll(itemList);
                }
            }

            return result;
        }
    }

    public static class LyricSettingInfoSerializer implements JsonSerializer {
        private LyricSettingInfoSerializer() {
        }

        /**
         * Writes the per-line map as the outer object, with Gson turning each Float key into its
         * string form, e.g. 1.5 becomes "1.5", then adds the four named properties beside the line
         * entries. The extras are added only when the map serializes to a JSON object.
         */
        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            LyricSettingInfo info = (LyricSettingInfo)src;
            Map<Float, LyricSettingInfo.LyricLineSettingInfo> subMap = info.getAllSettings();
            Class<?> mapClass = info.getAllSettings().getClass();
            JsonElement result = context.serialize(subMap, mapClass);
            if(result instanceof JsonObject) {
                JsonObject wrappedResult = (JsonObject) result;
                wrappedResult.addProperty("NormalSongChorusStandardDBValue", info.getNormalSongChorusStandardDBValue());
                wrappedResult.addProperty("NormalSongChorusDuration", info.getNormalSongChorusDuration());
                wrappedResult.addProperty("PlatformCode", info.getPlatformCode());
                String lyricVersion = info.getAppVersion();
                JsonElement lyricVersionJson = lyricVersion != null ? new JsonPrimitive(lyricVersion) : JsonNull.INSTANCE;
                wrappedResult.add("AppVersion", lyricVersionJson);
            }
            return result;
        }
    }

    public static class LyricSettingInfoDeserializer implements JsonDeserializer {
        private LyricSettingInfoDeserializer() {
        }

        /**
         * Reverses the serializer: the four named keys go to their setters, and every other key
         * must parse as a float, otherwise Float.parseFloat throws NumberFormatException. For
         * example, "1.5": {...} becomes putLineSetting(1.5f, parsed line settings).
         */
        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            LyricSettingInfo result = new LyricSettingInfo();

            JsonObject object = json.getAsJsonObject();
            final String normalSongChorusStandardDBValue = "NormalSongChorusStandardDBValue";
            final String normalSongChorusSDuration = "NormalSongChorusDuration";
            final String platformCode = "PlatformCode";
            final String lyricVersionKey = "AppVersion";
            for(Map.Entry<String, JsonElement> it : object.entrySet()) {
                String key = it.getKey();
                if (normalSongChorusStandardDBValue.equals(key)) {
                    result.setNormalSongChorusStandardDBValue(it.getValue().getAsFloat());
                } else if(normalSongChorusSDuration.equals(key)) {
                    result.setNormalSongChorusDuration(it.getValue().getAsInt());
                } else if(platformCode.equals(key)) {
                    result.setPlatformCode(it.getValue().getAsInt());
                } else if(lyricVersionKey.equals(key)) {
                    result.setAppVersion(it.getValue().getAsString());
                }else {
                    // remaining keys are line start times
                    float preTime = Float.parseFloat(key);
                    result.putLineSetting(preTime, context.deserialize(it.getValue(), LyricSettingInfo.LyricLineSettingInfo.class));
                }
            }

            return result;
        }
    }

    // endregion

}
