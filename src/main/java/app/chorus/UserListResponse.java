package app.chorus;

import java.util.List;
import kj.c_2;

/**
 * Keyword or user list from the reply.
 */
public class UserListResponse extends BaseResponse2 {
  @c_2("b")
  public List<SearchKeyword> mList;
}
