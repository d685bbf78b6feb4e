package za.co.brivevik.vodapayzero.database;

import java.util.List;

import za.co.brivevik.vodapayzero.model.ErrorLog;

public interface ErrorLogDao {
    List<ErrorLog> getAll();

    /**
     * Matches rows by id; an empty array returns an empty list.
     */
    List<ErrorLog> loadAllByIds(int[] userIds);

    void insertAll(List<ErrorLog> errors);

    void delete(ErrorLog user);

    void deleteAll(ErrorLog... user);
}
