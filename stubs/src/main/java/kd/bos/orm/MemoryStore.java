// Stand-in for the host platform's database: saved records per entity, kept in memory.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.form.operate.MutexHelper;
import kd.bos.mvc.cache.PageCache;
import kd.bos.servicehelper.MetadataServiceHelper;

public class MemoryStore {
    private static final Map<String, Map<Long, DynamicObject>> DATA = new LinkedHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000000L);

    public static long genId() {
        return IDS.incrementAndGet();
    }

    /** Gives new ids to the object and its entry rows (seq from 1) and stores a copy of it. */
    public static synchronized void save(String entity, DynamicObject obj) {
        assignIds(obj);
        DATA.computeIfAbsent(entity, k -> new LinkedHashMap<>()).put((Long) obj.getPkValue(), copy(obj, null));
    }

    private static void assignIds(DynamicObject obj) {
        if (obj.getLong("id") == 0) {
            obj.set("id", genId());
        }
        for (IDataEntityProperty p : obj.getDynamicObjectType().getProperties()) {
            if ("entry".equals(((DynamicProperty) p).getKind())) {
                DynamicObjectCollection rows = obj.getDynamicObjectCollection(p.getName());
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getInt("seq") == 0) {
                        rows.get(i).set("seq", i + 1);
                    }
                    assignIds(rows.get(i));
                }
            }
        }
    }

    /** The saved records of an entity; a view entity's records are built from the rows it shows. */
    @SuppressWarnings("unchecked")
    public static synchronized List<DynamicObject> records(String entity) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        Map<String, Object> view = type.getView();
        if (view == null) {
            Map<Long, DynamicObject> saved = DATA.get(entity);
            return saved == null ? new ArrayList<>() : new ArrayList<>(saved.values());
        }
        List<DynamicObject> out = new ArrayList<>();
        Map<String, Object> fields = (Map<String, Object>) view.get("map");
        for (DynamicObject head : records((String) view.get("entity"))) {
            for (DynamicObject row : head.getDynamicObjectCollection((String) view.get("entry"))) {
                DynamicObject o = new DynamicObject(type);
                o.set("id", row.getPkValue());
                for (Map.Entry<String, Object> f : fields.entrySet()) {
                    o.set(f.getKey(), row.get((String) f.getValue()));
                }
                out.add(o);
            }
        }
        return out;
    }

    public static DynamicObject find(String entity, long id) {
        for (DynamicObject o : records(entity)) {
            if (o.getLong("id") == id) {
                return o;
            }
        }
        return null;
    }

    public static synchronized void remove(String entity, Collection<Object> ids) {
        Map<Long, DynamicObject> saved = DATA.get(entity);
        if (saved != null) {
            saved.keySet().removeAll(ids);
        }
    }

    /** Empties the store, the locks and the caches, so each test starts from nothing. */
    public static synchronized void clear() {
        DATA.clear();
        MutexHelper.clearAll();
        PageCache.clearAll();
        CacheFactory.clearAll();
    }

    /** A copy of the object and its entry rows; references stay shared. */
    public static DynamicObject copy(DynamicObject obj, Set<String> loaded) {
        DynamicObject c = new DynamicObject(obj.getDynamicObjectType());
        c.setParent(obj.getParent());
        for (Map.Entry<String, Object> e : obj.getValues().entrySet()) {
            if (loaded != null && !loaded.contains(e.getKey()) && !"id".equals(e.getKey())) {
                continue;
            }
            if (e.getValue() instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = c.getDynamicObjectCollection(e.getKey());
                for (DynamicObject row : (DynamicObjectCollection) e.getValue()) {
                    DynamicObject r = copy(row, null);
                    r.setParent(c);
                    rows.add(r);
                }
            } else {
                c.getValues().put(e.getKey(), e.getValue());
            }
        }
        if (loaded != null) {
            Set<String> keep = new HashSet<>(loaded);
            keep.add("id");
            c.setLoaded(keep);
        }
        return c;
    }
}
