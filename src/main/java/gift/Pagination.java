/*
 * Mutable pair of page number and page size, both starting at zero.
 */
package gift;

public class Pagination {
    public int pageNo = 0;
    public int pageSize = 0;
}
