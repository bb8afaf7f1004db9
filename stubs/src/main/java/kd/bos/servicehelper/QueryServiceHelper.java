// Stand-in for the host platform's read-only query service, answered from the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.MemoryDataSet;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.orm.MemoryQuery;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entity, String select, QFilter[] filters) {
        return query(entity, select, filters, null);
    }

    public static DynamicObjectCollection query(String entity, String select, QFilter[] filters, String orderBy) {
        List<String[]> cols = MemoryQuery.columns(select);
        DynamicObjectType type = new DynamicObjectType(entity);
        for (String[] col : cols) {
            String kind = MemoryQuery.leaf(entity, col[0]).getKind();
            type.getProperties().add(new DynamicProperty(col[1], "ref".equals(kind) ? "long" : "localetext".equals(kind) ? "text" : kind,
                    null, col[1], col[1], null));
        }
        DynamicObjectCollection out = new DynamicObjectCollection(type, null);
        for (Object[] values : MemoryQuery.rows(entity, cols, filters, orderBy)) {
            DynamicObject row = new DynamicObject(type);
            for (int i = 0; i < values.length; i++) {
                row.set(cols.get(i)[1], values[i]);
            }
            out.add(row);
        }
        return out;
    }

    public static DynamicObject queryOne(String entity, String select, QFilter[] filters) {
        DynamicObjectCollection rows = query(entity, select, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entity, QFilter[] filters) {
        return !MemoryQuery.heads(entity, filters, null).isEmpty();
    }

    /**
     * The algoKey argument is ignored in this stub; the platform passes it to its data set engine
     * along with the query.
     */
    public static DataSet queryDataSet(String algoKey, String entity, String select, QFilter[] filters, String orderBy) {
        List<String[]> cols = MemoryQuery.columns(select);
        Field[] fields = new Field[cols.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new Field(cols.get(i)[1], DataType.of(MemoryQuery.leaf(entity, cols.get(i)[0]).getKind()));
        }
        RowMeta meta = new RowMeta(fields);
        List<Row> rows = new ArrayList<>();
        for (Object[] values : MemoryQuery.rows(entity, cols, filters, orderBy)) {
            rows.add(new Row(meta, values));
        }
        return new MemoryDataSet(meta, rows);
    }
}
