// Stand-in for the host platform's query engine: evaluates selects, filters and orders on the saved records.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

public class MemoryQuery {
    /** The selected columns: {path, name}; a column is named by its alias, else by its path. */
    public static List<String[]> columns(String select) {
        List<String[]> cols = new ArrayList<>();
        for (String item : select.split(",")) {
            String[] parts = item.trim().split("\\s+");
            if (!parts[0].isEmpty()) {
                cols.add(new String[] { parts[0], parts.length > 1 ? parts[parts.length - 1] : parts[0] });
            }
        }
        return cols;
    }

    /** The field at the end of a path, walking entries and references. */
    public static DynamicProperty leaf(String entity, String path) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        DynamicProperty p = null;
        for (String seg : path.split("\\.")) {
            p = type.getProperty(seg);
            if (p == null) {
                throw new IllegalArgumentException("no field " + path + " in " + entity);
            }
            if (p.getItemType() != null) {
                type = p.getItemType();
            } else if (p.getRefEntity() != null) {
                type = MetadataServiceHelper.getDataEntityType(p.getRefEntity());
            }
        }
        return p;
    }

    /**
     * One context per head, or per row of each entry the paths reach (an empty entry gives one
     * context without a row), kept when the filters match, in the given order.
     */
    public static List<Map<String, DynamicObject>> contexts(String entity, List<String> paths, QFilter[] filters,
            String orderBy) {
        List<String> all = new ArrayList<>(paths);
        List<QFilter> used = new ArrayList<>();
        for (QFilter f : filters == null ? new QFilter[0] : filters) {
            if (f != null) {
                f.collectProperties(all);
                used.add(f);
            }
        }
        List<String[]> order = new ArrayList<>();
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            for (String item : orderBy.split(",")) {
                String[] parts = item.trim().split("\\s+");
                order.add(parts);
                all.add(parts[0]);
            }
        }
        Set<String> entries = new TreeSet<>(Comparator.comparingInt((String s) -> s.split("\\.").length).thenComparing(s -> s));
        for (String path : all) {
            DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
            String prefix = "";
            for (String seg : path.split("\\.")) {
                DynamicProperty p = type.getProperty(seg);
                if (p == null || !"entry".equals(p.getKind())) {
                    break;
                }
                prefix = prefix.isEmpty() ? seg : prefix + "." + seg;
                entries.add(prefix);
                type = p.getItemType();
            }
        }
        List<Map<String, DynamicObject>> ctxs = new ArrayList<>();
        for (DynamicObject head : MemoryStore.records(entity)) {
            Map<String, DynamicObject> ctx = new HashMap<>();
            ctx.put("", head);
            ctxs.add(ctx);
        }
        for (String prefix : entries) {
            int dot = prefix.lastIndexOf('.');
            String parentKey = dot < 0 ? "" : prefix.substring(0, dot);
            List<Map<String, DynamicObject>> next = new ArrayList<>();
            for (Map<String, DynamicObject> ctx : ctxs) {
                DynamicObject parent = ctx.get(parentKey);
                List<DynamicObject> rows = parent == null ? new ArrayList<>()
                        : parent.getDynamicObjectCollection(prefix.substring(dot + 1));
                if (rows.isEmpty()) {
                    ctx.put(prefix, null);
                    next.add(ctx);
                }
                for (DynamicObject row : rows) {
                    Map<String, DynamicObject> c = new HashMap<>(ctx);
                    c.put(prefix, row);
                    next.add(c);
                }
            }
            ctxs = next;
        }
        List<Map<String, DynamicObject>> out = new ArrayList<>();
        for (Map<String, DynamicObject> ctx : ctxs) {
            boolean ok = true;
            for (QFilter f : used) {
                ok = ok && f.test(path -> resolve(ctx, path));
            }
            if (ok) {
                out.add(ctx);
            }
        }
        for (int i = order.size() - 1; i >= 0; i--) {
            String[] o = order.get(i);
            Comparator<Map<String, DynamicObject>> c = (x, y) -> QFilter.compare(resolve(x, o[0]), resolve(y, o[0]));
            out.sort(o.length > 1 && "desc".equalsIgnoreCase(o[1]) ? c.reversed() : c);
        }
        return out;
    }

    /** The value of a path in a context; a reference reads as its id (0 when unset), a text in its language. */
    public static Object resolve(Map<String, DynamicObject> ctx, String path) {
        String[] segs = path.split("\\.");
        DynamicObject obj = ctx.get("");
        String prefix = "";
        for (int i = 0; i < segs.length; i++) {
            if (obj == null) {
                return "id".equals(segs[segs.length - 1]) ? 0L : null;
            }
            DynamicProperty p = obj.getDynamicObjectType().getProperty(segs[i]);
            if (p == null) {
                throw new IllegalArgumentException("no field " + path);
            }
            if ("entry".equals(p.getKind())) {
                prefix = prefix.isEmpty() ? segs[i] : prefix + "." + segs[i];
                obj = ctx.get(prefix);
                continue;
            }
            Object v = obj.get(segs[i]);
            if (i == segs.length - 1) {
                if ("ref".equals(p.getKind())) {
                    return v == null ? 0L : ((DynamicObject) v).getPkValue();
                }
                return v instanceof ILocaleString ? ((ILocaleString) v).getLocaleValue() : v;
            }
            obj = fresh((DynamicObject) v);
        }
        return obj;
    }

    /** The current saved state of a referenced record, or the reference itself. */
    public static DynamicObject fresh(DynamicObject ref) {
        if (ref == null) {
            return null;
        }
        DynamicObject saved = MemoryStore.find(ref.getDynamicObjectType().getName(), ref.getLong("id"));
        return saved != null ? saved : ref;
    }

    /** The distinct heads that match, in order. */
    public static List<DynamicObject> heads(String entity, QFilter[] filters, String orderBy) {
        Set<DynamicObject> heads = new LinkedHashSet<>();
        for (Map<String, DynamicObject> ctx : contexts(entity, new ArrayList<>(), filters, orderBy)) {
            heads.add(ctx.get(""));
        }
        return new ArrayList<>(heads);
    }

    /** The flat rows of a select: one value per column. */
    public static List<Object[]> rows(String entity, List<String[]> cols, QFilter[] filters, String orderBy) {
        List<String> paths = new ArrayList<>();
        for (String[] col : cols) {
            paths.add(col[0]);
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, DynamicObject> ctx : contexts(entity, paths, filters, orderBy)) {
            Object[] row = new Object[cols.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = resolve(ctx, cols.get(i)[0]);
            }
            rows.add(row);
        }
        return rows;
    }
}
