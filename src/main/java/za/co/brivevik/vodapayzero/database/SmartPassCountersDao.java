/*
 * Declares the operations on SmartPassCountersLog rows: reads of all rows, by ids or through
 * loadAllBydate with a date string, plus single and batch insert, update and delete.
 */
package za.co.brivevik.vodapayzero.database;

import java.util.List;

import za.co.brivevik.vodapayzero.model.SmartPassCountersLog;

public interface SmartPassCountersDao {

    List<SmartPassCountersLog> getAll();

    List<SmartPassCountersLog> loadAllByIds(int[] ids);

    SmartPassCountersLog loadAllBydate(String date);

    void insert(SmartPassCountersLog log);

    void update(SmartPassCountersLog log);

    void insertAll(SmartPassCountersLog... log);

    void delete(SmartPassCountersLog log);

    void deleteAll(SmartPassCountersLog... log);

}
