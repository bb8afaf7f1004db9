// Stand-in for the host platform's DataSet implementation: a list of rows with a small filter-expression parser.
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.orm.query.QFilter;

public class MemoryDataSet implements DataSet {
    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(-?\\d+(?:\\.\\d+)?)|([A-Za-z_][\\w.]*)|(>=|<=|<>|!=|[=<>(),]))");

    private final RowMeta meta;
    private final List<Row> rows;
    private int cursor;

    public MemoryDataSet(RowMeta meta, List<Row> rows) {
        this.meta = meta;
        this.rows = rows;
    }

    public boolean hasNext() {
        return cursor < rows.size();
    }

    public Row next() {
        return rows.get(cursor++);
    }

    public Iterator<Row> iterator() {
        List<Row> rest = rows.subList(cursor, rows.size());
        cursor = rows.size();
        return rest.iterator();
    }

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public RowMeta getRowMeta() {
        return meta;
    }

    public DataSet filter(String expr) {
        return filter(expr, Collections.<String, Object>emptyMap());
    }

    public DataSet filter(String expr, Map<String, Object> params) {
        QFilter f = new Parser(expr, params).parse();
        List<Row> kept = new ArrayList<>();
        for (Row row : rows) {
            if (f.test(row::get)) {
                kept.add(row);
            }
        }
        return new MemoryDataSet(meta, kept);
    }

    /**
     * close does nothing in this stub, whereas the platform's DataSet releases what it holds when
     * it is closed.
     */
    public void close() {
    }

    /** Parses column compares, in (...), is [not] null, and/or and parentheses into a QFilter. */
    private static class Parser {
        private final List<String[]> tokens = new ArrayList<>();
        private final Map<String, Object> params;
        private int pos;

        Parser(String expr, Map<String, Object> params) {
            this.params = params;
            Matcher m = TOKEN.matcher(expr);
            int end = 0;
            while (m.find() && m.start() == end) {
                for (int g = 1; g <= 4; g++) {
                    if (m.group(g) != null) {
                        tokens.add(new String[] { String.valueOf(g), m.group(g) });
                    }
                }
                end = m.end();
            }
            if (!expr.substring(end).trim().isEmpty()) {
                throw new IllegalArgumentException("cannot parse filter: " + expr);
            }
        }

        QFilter parse() {
            QFilter f = or();
            if (pos < tokens.size()) {
                throw new IllegalArgumentException("unexpected " + tokens.get(pos)[1]);
            }
            return f;
        }

        private boolean word(String w) {
            if (pos < tokens.size() && tokens.get(pos)[1].equalsIgnoreCase(w)) {
                pos++;
                return true;
            }
            return false;
        }

        private String take() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException("filter ends too early");
            }
            return tokens.get(pos++)[1];
        }

        private QFilter or() {
            QFilter first = and();
            while (word("or")) {
                first.or(and());
            }
            return first;
        }

        private QFilter and() {
            QFilter first = primary();
            while (word("and")) {
                first.and(primary());
            }
            return first;
        }

        private QFilter primary() {
            if (word("(")) {
                QFilter inner = or();
                expect(")");
                return new QFilter(inner);
            }
            String column = take();
            if (word("is")) {
                String cp = word("not") ? "is not null" : "is null";
                expect("null");
                return new QFilter(column, cp, null);
            }
            String cp = word("not") ? "not in" : take().toLowerCase();
            if (cp.endsWith("in")) {
                expect("(");
                List<Object> values = new ArrayList<>();
                do {
                    values.add(value());
                } while (word(","));
                expect(")");
                return new QFilter(column, cp, values);
            }
            return new QFilter(column, cp, value());
        }

        private void expect(String w) {
            if (!word(w)) {
                throw new IllegalArgumentException("expected " + w);
            }
        }

        private Object value() {
            String[] t = tokens.get(pos++);
            switch (t[0]) {
            case "1":
                return t[1].substring(1, t[1].length() - 1).replace("''", "'");
            case "2":
                return new BigDecimal(t[1]);
            default:
                if (t[1].equalsIgnoreCase("null")) {
                    return null;
                }
                if (t[1].equalsIgnoreCase("true") || t[1].equalsIgnoreCase("false")) {
                    return Boolean.valueOf(t[1]);
                }
                if (!params.containsKey(t[1])) {
                    throw new IllegalArgumentException("unknown parameter " + t[1]);
                }
                return params.get(t[1]);
            }
        }
    }
}
