/*
 * Java bridge to native recording code: open a file, write short arrays to it, then close it.
 */
package com.welrafen.recfile;

import com.welrafen.kaudio.KAudio;

public class RecordFileWriter {
    static {
        KAudio.loadLibrary();
    }

    // 录音写入器
    public native void open(String filePath);   // 打开文件
    public native void write(short[] data);     // 写入数据
    public native void close();                 // 关闭文件
};
