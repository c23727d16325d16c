package app.chorus;

import kj.c_2;

/**
 * Raw network info string from the reply.
 */
public class NetInfoResponse extends BaseResponse2 {

  @c_2("a")
  public String mNetInfo;
}
