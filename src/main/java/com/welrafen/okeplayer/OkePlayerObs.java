/*
 * Callbacks OkePlayer makes to its observers: urlOfMedia supplies a song's address, and the first
 * non-null answer is used, while the on methods report list, song, status and error changes.
 */
package com.welrafen.okeplayer;

import java.io.InputStream;

// 播放器事件观察者
public interface OkePlayerObs {
    String      urlOfMedia(OkePlayer plr, OkeMedia ompMedia);       // 获取指定歌曲播放Url
    InputStream dataOfMedia(OkePlayer plr, OkeMedia ompMedia);      // 获取指定歌曲播放输入流

    void onError(OkePlayer plr, int errcode, OkeMedia curMedia);    // 播放异常时(文件不存在, 歌曲播放错误)
    void onListUpdated(OkePlayer plr);                              // 播放列表更新
    void onMediaAdded(OkePlayer plr, OkeMedia ompMedia);            // 添加一首歌曲
    void onMediaRemoved(OkePlayer plr, OkeMedia ompMedia);          // 删除一首歌曲
    void onMediaUpdated(OkePlayer plr, OkeMedia ompMedia);          // 更新指定媒体绑定数据
    void onStatusChanged(OkePlayer plr, int staus, OkeMedia curMedia);// 播放状态变化通知 [参照 OkePlayerStatus 状态]
}
