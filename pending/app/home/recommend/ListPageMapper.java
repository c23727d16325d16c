package app.home.recommend;

import java.util.List;

import functions.Mapper;
import paging.PagedResult;

/**
 * Wraps a raw list into one paged result tagged with the configured page size.
 */
public final class ListPageMapper implements Mapper {
    public final int pageSize;

    public ListPageMapper(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public final Object apply(Object input) {
        int pageSize = this.pageSize;
        // Input must be a List; anything else throws ClassCastException.
        List list = (List) input;
        PageInfo pageInfo = new PageInfo(pageSize);
        return new PagedResult<>(list, pageInfo);
    }
}
