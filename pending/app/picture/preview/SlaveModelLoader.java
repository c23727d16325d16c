/*
 * Reads a downloaded model file into named float tensors and renames them through an alias table.
 * It then builds an hc.b_2 model from them and loads each slave's rule file with that model, first
 * starting a download when the slave has a URL and no local copy. Tensors are kept only when the
 * whole layout fits the file. A short file, a parse error or an alias that maps to null leaves the
 * model null, and then no rule file is loaded. The slave list is the object given to the
 * constructor.
 */
package app.picture.preview;

import kotlin.jvm.internal.Intrinsics;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Facebook SDK's model file callback (its ModelManager's slave rules: a downloaded model file
 * is read and each slave's rule file loaded), under shrunk names; R8 had merged it into
 * PreviewCallbacks. Nothing of the app calls it.
 */
public final class SlaveModelLoader implements gc.i_2.a_2 {
    public final Object id;

    public SlaveModelLoader(Object obj) {
        this.id = obj;
    }

    @Override
    public final void a(File file) {
        // The stored object must be a List of hc.f_2.b_2 slaves, or this cast fails.
        List list = (List) this.id;
        Intrinsics.checkNotNullParameter(list, "$slaves");
        Intrinsics.checkNotNullParameter(file, "file");
        hc.b_2 companion = hc.b_2.m;
        HashMap<String, hc.a_2> load = null;
        if (!rc.a_2.b(hc.i_2.class)) {
            try {
                // Layout: 4-byte little-endian header length, JSON header of tensor shapes, then float32 data
                InputStream inputStream = new FileInputStream(file);
                // available() sizes the buffer that readFully fills, so the whole file is held in
                // memory at once.
                int available = inputStream.available();
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                byte[] bytes = new byte[available];
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                // A file under 4 bytes has no header length and yields no tensors.
                if (available >= 4) {
                    ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    int headerLength = headerBuffer.getInt();
                    // offset starts just past the header, e.g. a 20-byte header puts the first
                    // tensor at byte 24.
                    int offset = headerLength + 4;
                    if (available >= offset) {
                        JSONObject header = new JSONObject(new String(bytes, 4, headerLength, kotlin.text.Charsets.UTF_8));
                        JSONArray names = header.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        for (int k = 0; k < length; k++) {
                            keys[k] = names.getString(k);
                        }
                        // Sorting the names fixes the order in which data blocks are taken, so the
                        // blocks in the file must follow the sorted key order.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, hc.a_2> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = header.getJSONArray(key);
                            int[] shape = new int[shapeArray.length()];
                            int count = 1;
                            for (int k = 0; k < shape.length; k++) {
                                shape[k] = shapeArray.getInt(k);
                                count *= shape[k];
                            }
                            // The element count is the product of the shape, e.g. shape [2, 3]
                            // gives 6 floats, or 24 bytes.
                            int byteCount = count * 4;
                            int end = offset + byteCount;
                            // A tensor that would run past the end of the file drops the whole
                            // parse, not just that tensor.
                            if (end > available) {
                                complete = false;
                                break;
                            }
                            ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount);
                            dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            hc.a_2 tensor = new hc.a_2(shape);
                            dataBuffer.asFloatBuffer().get(tensor.c, 0, count);
                            parsed.put(key, tensor);
                            // Each block starts where the previous one ended, with no gap between
                            // blocks.
                            offset = end;
                        }
                        if (complete) {
                            load = parsed;
                        }
                    }
                }
            } catch (Exception unused) {
            } catch (Throwable th) {
                rc.a_2.a(th, hc.i_2.class);
            }
        }
        HashMap<String, hc.a_2> hashMap = null;
        if (load != null) {
            hashMap = new HashMap<>();
            Map<String, String> aliases;
            if (!rc.a_2.b(hc.b_2.class)) {
                try {
                    aliases = hc.b_2.n;
                } catch (Throwable th) {
                    rc.a_2.a(th, hc.b_2.class);
                    aliases = null;
                }
            } else {
                aliases = null;
            }
            for (Map.Entry<String, hc.a_2> next : load.entrySet()) {
                String key = next.getKey();
                // A key listed in the alias table is renamed, and unlisted keys keep their name; a
                // listed key that maps to null drops the whole map.
                if (aliases.containsKey(next.getKey())) {
                    key = aliases.get(next.getKey());
                    if (key == null) {
                        hashMap = null;
                        break;
                    }
                }
                hashMap.put(key, next.getValue());
            }
        }
        hc.b_2 model = null;
        if (hashMap != null) {
            try {
                // A constructor failure leaves model null, so no rule file is loaded.
                model = new hc.b_2(hashMap, null);
            } catch (Exception unused) {
            }
        }
        if (model != null) {
            for (hc.f_2.b_2 slave : (List<hc.f_2.b_2>) list) {
                // The rule file name joins slave.a and slave.d with an underscore and ends in
                // _rule.
                String fileName = new StringBuilder().append(slave.a).append('_').append(slave.d).append("_rule").toString();
                String url = slave.c;
                hc.g_2 ruleLoader = new hc.g_2(slave, model);
                File file2 = new File(hc.i_2.a(), fileName);
                // A slave with a URL and no local file gets a gc.i_2 task built with the rule
                // loader. Otherwise the loader reads the local file straight away, even when url
                // is null and the file is absent.
                if (url != null && !file2.exists()) {
                    new gc.i_2(url, file2, ruleLoader).execute(new String[0]);
                } else {
                    ruleLoader.a(file2);
                }
            }
        }
    }
}
