// Stand-in for LitePal's ClusterQuery (org.litepal), which no registry serves: a query built by
// DataSupport.where, run on the model's table with its values passed as parameters.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private final String[] mConditions;

    private String mOrderBy;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public ClusterQuery order(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = mConditions.length > 0 ? mConditions[0] : null;
        String[] args = mConditions.length > 1 ? Arrays.copyOfRange(mConditions, 1, mConditions.length) : null;
        List<T> models = new ArrayList<T>();
        Cursor cursor = DataSupport.database(modelClass)
                .query(modelClass.getSimpleName(), null, selection, args, null, null, mOrderBy);
        try {
            while (cursor.moveToNext()) {
                models.add(DataSupport.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
