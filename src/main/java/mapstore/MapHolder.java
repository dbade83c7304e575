/*
 * Contract for a holder of a raw Map that callers read, clear and refill.
 */
package mapstore;

import java.util.Map;

public interface MapHolder {
   void clear();

   Map getMap();

   void putAll(Map map);
}
