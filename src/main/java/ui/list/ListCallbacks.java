/*
 * Callbacks through which a list page receives the latest response via setModel, then items or
 * errors, and the load-more and refresh signals.
 */
package ui.list;

import com.daldatia.page.common.CommonInterface;

import app.chorus.Response;

import java.util.List;

/**
 * 处理页面数据的获取
 */
public interface ListCallbacks<R extends Response, T> extends CommonInterface.View2 {
    void setModel(R model);

    /**
     * 错误
     */
    void showError(String error);

    /**
     * 获取数据成功
     */
    void showItems(List<T> itemList);

    /**
     * 加载下一页数据
     */
    void loadMore();

    /**
     * 刷新整个页面数据
     */
    void refresh();
}
