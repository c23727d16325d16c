/*
 * Runs one of two background jobs chosen by taskType, casting target and payload to the types that
 * job needs.
 */
package player;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import app.data.TextEntry;
import configcache.ConfigCacheClient;
import configcache.ConfigStorageClient;
import kotlin.jvm.internal.Intrinsics;
import app.account.AttentionService;

/**
 * taskType 为 0 时检查录音记录请求的返回码是否为 0,
 * 其他情况将远程配置写入本地文件
 */
public final class BackgroundTask implements Callable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public BackgroundTask(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        int taskType = this.taskType;
        switch (taskType) {
            case 0:
                PlayerRecordModel model = (PlayerRecordModel) this.target;
                String recordId = (String) this.payload;
                Intrinsics.checkNotNullParameter(model, "this$0");
                Intrinsics.checkNotNullParameter(recordId, "$recordId");
                // The request goes through the model's lazily resolved service with the login id
                // and the recordId. The result is true only when a reply came back with index 0,
                // and false when it is null or has any other index.
                TextEntry entry = ((AttentionService) model.recordRepository.getValue()).sendEncryptedRequest(model.getLoginId(), recordId);
                return entry != null && entry.index == 0;
            default:
                ConfigCacheClient store = (ConfigCacheClient) this.target;
                ConfigContainer config = (ConfigContainer) this.payload;
                ConfigStorageClient lock = store.storageClient;
                // Writes are serialized on the storage client, so two tasks never interleave
                // writes to its file. Mode 0 replaces the file's previous contents. The stream is
                // closed even if the write throws, and the IOException goes to the caller.
                synchronized(lock) {
                    FileOutputStream fos = lock.context.openFileOutput(lock.fileName, 0);
                    try {
                        fos.write(config.toString().getBytes("UTF-8"));
                    } finally {
                        fos.close();
                    }
                }
                // This branch has no result value.
                return null;
        }
    }
}
