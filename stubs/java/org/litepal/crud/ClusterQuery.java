/* Stand-in for LitePal's query object returned by DataSupport.where (the library is not served by any
   registry): holds the conditions until find runs them on a model class's table. */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of modelClass's table that match the conditions, in insertion order. */
    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, conditions);
    }
}
