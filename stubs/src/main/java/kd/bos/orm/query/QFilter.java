// Stand-in for the host platform's QFilter: a query condition with nested and/or conditions, evaluated in memory.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;

public class QFilter {
    private String property;
    private String cp;
    private Object value;
    private QFilter group;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    /** Stand-in: a parenthesised group, as the data set's filter parser builds it. */
    public QFilter(QFilter group) {
        this.group = group;
    }

    public QFilter and(QFilter other) {
        nests.add(new QFilterNest("and", other));
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter other) {
        nests.add(new QFilterNest("or", other));
        return this;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public void __setProperty(String property) {
        this.property = property;
    }

    public void __setCP(String cp) {
        this.cp = cp;
    }

    public void __setValue(Object value) {
        this.value = value;
    }

    /**
     * The recursive flag is ignored in this stub, which returns only this filter's direct nests;
     * the platform's QFilter also gathers the nests of nested filters when the flag is true.
     */
    public List<QFilterNest> getNests(boolean recursive) {
        return new ArrayList<>(nests);
    }

    public void clearNests() {
        nests.clear();
    }

    public QFilter addFirstNest(QFilter filter, String op) {
        nests.add(0, new QFilterNest(op, filter));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] { this };
    }

    /** Stand-in: the properties this filter and its nests read. */
    public void collectProperties(Collection<String> out) {
        if (group != null) {
            group.collectProperties(out);
        } else {
            out.add(property);
        }
        for (QFilterNest nest : nests) {
            nest.filter.collectProperties(out);
        }
    }

    /** Stand-in: evaluates the filter; "and" binds tighter than "or", each nest is a group. */
    public boolean test(Function<String, Object> values) {
        boolean any = false;
        boolean run = group != null ? group.test(values) : matches(values.apply(property));
        for (QFilterNest nest : nests) {
            if ("or".equalsIgnoreCase(nest.op)) {
                any |= run;
                run = nest.filter.test(values);
            } else {
                run = run && nest.filter.test(values);
            }
        }
        return any || run;
    }

    private boolean matches(Object actual) {
        switch (cp) {
        case "is null":
            return actual == null;
        case "is not null":
            return actual != null;
        case "in":
        case "not in":
            boolean found = false;
            for (Object v : items(value)) {
                found |= compare(actual, v) == 0;
            }
            return found == "in".equals(cp);
        case "like":
            String pattern = String.valueOf(value).replace("\\", "\\\\").replace(".", "\\.").replace("%", ".*").replace("_", ".");
            return actual != null && text(actual).matches("(?s)" + pattern);
        default:
        }
        if (actual == null || value == null) {
            return ("<>".equals(cp) || "!=".equals(cp)) && actual != value;
        }
        int c = compare(actual, value);
        switch (cp) {
        case "=":
            return c == 0;
        case "<>":
        case "!=":
            return c != 0;
        case ">":
            return c > 0;
        case ">=":
            return c >= 0;
        case "<":
            return c < 0;
        case "<=":
            return c <= 0;
        default:
            throw new IllegalArgumentException("unknown compare " + cp);
        }
    }

    private static List<Object> items(Object v) {
        if (v instanceof Collection) {
            return new ArrayList<>((Collection<?>) v);
        }
        if (v != null && v.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) {
                list.add(Array.get(v, i));
            }
            return list;
        }
        return Arrays.asList(v);
    }

    private static Object plain(Object v) {
        if (v instanceof DynamicObject) {
            return ((DynamicObject) v).getPkValue();
        }
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        return v;
    }

    private static String text(Object v) {
        return String.valueOf(plain(v));
    }

    /** Stand-in: orders two values: numbers by value, dates by time, booleans as 1/0, else as text. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static int compare(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            return Boolean.compare(bool(a), bool(b));
        }
        BigDecimal na = number(a);
        BigDecimal nb = number(b);
        if (na != null && nb != null && (a instanceof Number || b instanceof Number)) {
            return na.compareTo(nb);
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return text(a).compareTo(text(b));
    }

    private static boolean bool(Object v) {
        return v instanceof Boolean ? (Boolean) v : "1".equals(v.toString()) || "true".equalsIgnoreCase(v.toString());
    }

    private static BigDecimal number(Object v) {
        if (v instanceof Number) {
            return new BigDecimal(v.toString());
        }
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String literal(Object v) {
        v = plain(v);
        if (v == null) {
            return "null";
        }
        if (v instanceof Number || v instanceof Boolean) {
            return v.toString();
        }
        if (v instanceof Collection || v.getClass().isArray()) {
            StringBuilder sb = new StringBuilder("(");
            for (Object item : items(v)) {
                sb.append(sb.length() > 1 ? "," : "").append(literal(item));
            }
            return sb.append(')').toString();
        }
        if (v instanceof Date) {
            v = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v);
        }
        return "'" + v.toString().replace("'", "''") + "'";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (group != null) {
            sb.append('(').append(group).append(')');
        } else if (cp.endsWith("null")) {
            sb.append(property).append(' ').append(cp);
        } else {
            sb.append(property).append(' ').append(cp).append(' ').append(literal(value));
        }
        for (QFilterNest nest : nests) {
            String inner = nest.filter.toString();
            sb.append(' ').append(nest.op).append(' ');
            sb.append(nest.filter.nests.isEmpty() ? inner : "(" + inner + ")");
        }
        return sb.toString();
    }

    public static class QFilterNest {
        private final String op;
        private final QFilter filter;

        public QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public QFilter getFilter() {
            return filter;
        }

        public String getOp() {
            return op;
        }
    }
}
