/*
 * Declares the read, insert and delete operations on stored ErrorLog rows over the ErrorLog table.
 */
package za.co.brivevik.vodapayzero.database;

import java.util.List;

import za.co.brivevik.vodapayzero.model.ErrorLog;

public interface ErrorLogDao {
    List<ErrorLog> getAll();

    List<ErrorLog> loadAllByIds(int[] ids);

    void insertAll(List<ErrorLog> errors);

    void delete(ErrorLog error);

    void deleteAll(ErrorLog... errors);
}
