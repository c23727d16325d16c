/*
 * Each subscription builds an S3 client with Cognito caching credentials for the config's region
 * and identity pool, and wraps it in a TransferUtility for the config's bucket. It then passes the
 * bucket, the config's url, the file, empty ObjectMetadata and a listener to e. A one-element
 * array shared by the emitter's cancellable and the listener holds the first transfer id reported.
 * The listener turns a COMPLETED state into one UploadUrlResponse followed by completion, and
 * turns an error callback into onError.
 */
package com.daldatia.base;

import io.reactivex.functions.Cancellable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.Context;

import app.chorus.AwsUploadConfig;
import app.chorus.UploadUrlResponse;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import app.audio3.Logger2;

import java.io.File;

/**
 * Uploads a file to S3 and emits the resulting upload response once the transfer completes.
 */
public class S3UploadEmitter implements ObservableOnSubscribe<UploadUrlResponse> {

    public final NetworkApi owner;
    public final AwsUploadConfig config;
    public final File file;
    /**
     * Returned unchanged in the response's mUploadUrl.
     */
    public final String uploadUrl;

    public S3UploadEmitter(
        NetworkApi owner,
        AwsUploadConfig config,
        File file,
        String uploadUrl) {
        this.owner = owner;
        this.config = config;
        this.file = file;
        this.uploadUrl = uploadUrl;
    }

    @Override
    public void subscribe(final ObservableEmitter<UploadUrlResponse> emitter) {
        // transfer id of the running upload, used to cancel it
        final Integer[] cancelCode = {null};

        // regionId feeds both the credentials provider and, by its name, the Region handed to the
        // client.
        Regions regionId = config.getRegions();
        TransferUtility.Builder builder = new TransferUtility.Builder();
        builder.b = owner.context.getApplicationContext();
        builder.c = config.getBucket();
        CognitoCachingCredentialsProvider credentialsProvider =
            new CognitoCachingCredentialsProvider(owner.context, config.getIdentityPoolId(), regionId);
        Region region = RegionUtils.a(regionId.getName());
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // 60 * 1000 = 60000 is stored in the configuration's field e.
        clientConfiguration.e = 60 * 1000;
        builder.a = new AmazonS3Client(credentialsProvider, region, clientConfiguration);
        // builder.b was just set from owner.context, so this throws only if getApplicationContext
        // returned null.
        if (builder.b == null) {
            throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
        }
        if (builder.d == null) {
            builder.d = new TransferUtilityOptions();
        }
        AmazonS3 s3Client = builder.a;
        Context appContext = builder.b;
        String bucket = builder.c;
        TransferUtilityOptions options = builder.d;
        final TransferUtility transferUtility = new TransferUtility(s3Client, appContext, bucket, options, null);

        // Cancelling before the first state callback finds no transfer id yet; the listener then
        // cancels the transfer once its id is known.
        Cancellable cancellable = new Cancellable() {
            @Override
            public void cancel() {
                if (cancelCode[0] != null) {
                    transferUtility.d("cancel_transfer", cancelCode[0]);
                }
            }
        };
        emitter.setCancellable(cancellable);
        TransferListener listener = new TransferListener() {

            @Override
            public void a(int i, TransferState transferState) {
                Logger2.logDebug("com.daldatia.base.k4", "AWS upload onStateChanged[" + i + "]: " + transferState.name());
                // Later callbacks keep the first stored id, even if they report a different one.
                if (cancelCode[0] == null) {
                    cancelCode[0] = i;
                    if (emitter.isDisposed()) {
                        transferUtility.d("cancel_transfer", i);
                    }
                }
                if (TransferState.COMPLETED == transferState) {
                    UploadUrlResponse response = new UploadUrlResponse();
                    response.mCode = "0";
                    response.mMessage = "";
                    response.mUploadUrl = uploadUrl;
                    response.mUrl = config.getUrl();
                    // COMPLETED is the only state that emits; every other state is only logged.
                    emitter.onNext(response);
                    // complete the emitter, which disposes its resource
                    emitter.onComplete();
                }
            }

            @Override
            public void b(int i, long l, long r2) {
                Logger2.logVerbose("com.daldatia.base.k4", "AWS upload onProgressChanged: [" + i + "]: " + l + "/" + r2);
            }

            @Override
            public void c(int i, Exception e) {
                Logger2.logErrorWithThrowable("com.daldatia.base.k4", "AWS upload onError: [" + i + "]: ", e);
                // Forwarded to the emitter, which, as with onComplete, disposes the cancellable
                // and so runs cancel above with the stored id.
                emitter.onError(e);
            }
        };
        // Runs after setCancellable, so a dispose at any later point finds the cancellable in
        // place.
        transferUtility.e(config.getBucket(), config.getUrl(), file, new ObjectMetadata(), null, listener);
    }
}
