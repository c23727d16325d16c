/*
 * Empties a pooled list with clear so it goes back to the pool holding nothing.
 */
package app.pool;

import java.util.List;

public class ListResetter implements Pools.Resetter {
  @Override
  public void reset(Object object){
    ((List)object).clear();
  }
}
