/*
 * Supplies a fresh empty ArrayList each time a pool needs a new object.
 */
package app.pool;

import java.util.ArrayList;

public class ListFactory implements Pools.Factory {
  @Override
  public Object create(){
    return new ArrayList<Object>();
  }
}
