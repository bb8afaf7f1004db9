// Stand-in for the host platform's DataSet: rows read once, filtered in memory.
package kd.bos.algo;

import java.util.Map;

public interface DataSet extends Iterable<Row>, AutoCloseable {
    boolean hasNext();

    Row next();

    boolean isEmpty();

    RowMeta getRowMeta();

    DataSet filter(String expr);

    DataSet filter(String expr, Map<String, Object> params);

    void close();
}
