/*
 * Wraps a plain list as a Response that always reports success and availability, code "0", an
 * empty message and no further page. Callers fill mList directly.
 */
package app.chorus;

import java.util.List;

public class ListResponse<T> implements Response{
    public List<T> mList;

    @Override
    public boolean hasNextPage() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public String getCode() {
        return "0";
    }

    @Override
    public String getMessage() {
        return "";
    }
}
