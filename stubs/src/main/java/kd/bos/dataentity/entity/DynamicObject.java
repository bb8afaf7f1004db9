// Stand-in for the host platform's DynamicObject: an entity or entry row holding values by declared field.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.orm.MemoryStore;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();
    private Object parent;
    private Set<String> loaded;

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    public Object getParent() {
        return parent;
    }

    /** Stand-in: links an entry row to its owner. */
    public void setParent(Object parent) {
        this.parent = parent;
    }

    /** Stand-in: marks a partial load; only these fields are then contained. */
    public void setLoaded(Set<String> loaded) {
        this.loaded = loaded;
    }

    public boolean containsProperty(String name) {
        return type.getProperties().containsKey(name) && (loaded == null || loaded.contains(name));
    }

    public Object get(IDataEntityProperty prop) {
        return get(prop.getName());
    }

    public Object get(String name) {
        DynamicProperty p = type.getProperty(name);
        if (p != null) {
            return read(p);
        }
        int dot = name.indexOf('.');
        if (dot > 0) {
            Object head = get(name.substring(0, dot));
            if (head == null) {
                return null;
            }
            if (head instanceof DynamicObject) {
                return ((DynamicObject) head).get(name.substring(dot + 1));
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + type.getName());
    }

    private Object read(DynamicProperty p) {
        Object v = values.get(p.getName());
        if (v != null) {
            return v;
        }
        switch (p.getKind()) {
        case "entry":
            v = new DynamicObjectCollection(p.getItemType(), this);
            break;
        case "mulbasedata":
            v = new MulBasedataDynamicObjectCollection(p.getItemType(), this);
            break;
        case "decimal":
            return BigDecimal.ZERO;
        case "long":
            return 0L;
        case "int":
            return 0;
        case "boolean":
            return Boolean.FALSE;
        default:
            return null;
        }
        values.put(p.getName(), v);
        return v;
    }

    public void set(IDataEntityProperty prop, Object value) {
        set(prop.getName(), value);
    }

    public void set(String name, Object value) {
        DynamicProperty p = type.getProperty(name);
        if (p == null) {
            throw new IllegalArgumentException("no field " + name + " in " + type.getName());
        }
        Object v = value;
        if (v instanceof Number) {
            switch (p.getKind()) {
            case "ref":
                long id = ((Number) v).longValue();
                v = id == 0 ? null : MemoryStore.find(p.getRefEntity(), id);
                break;
            case "decimal":
                v = new BigDecimal(v.toString());
                break;
            case "long":
                v = ((Number) v).longValue();
                break;
            case "int":
                v = ((Number) v).intValue();
                break;
            default:
            }
        } else if (v instanceof String && "localetext".equals(p.getKind())) {
            v = new LocaleString((String) v);
        } else if (v instanceof String && "boolean".equals(p.getKind())) {
            v = "1".equals(v) || "true".equalsIgnoreCase((String) v);
        }
        if (v == null) {
            values.remove(name);
        } else {
            values.put(name, v);
        }
    }

    public String getString(String name) {
        Object v = get(name);
        if (v == null) {
            return null;
        }
        if (v instanceof ILocaleString) {
            return ((ILocaleString) v).getLocaleValue();
        }
        if (v instanceof DynamicObject) {
            return String.valueOf(((DynamicObject) v).getPkValue());
        }
        if (v instanceof BigDecimal) {
            return ((BigDecimal) v).toPlainString();
        }
        return v.toString();
    }

    public long getLong(String name) {
        Object v = get(name);
        if (v instanceof DynamicObject) {
            v = ((DynamicObject) v).getPkValue();
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        return v == null || v.toString().trim().isEmpty() ? 0L : Long.parseLong(v.toString().trim());
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public boolean getBoolean(String name) {
        Object v = get(name);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        return v != null && ("1".equals(v.toString()) || "true".equalsIgnoreCase(v.toString()));
    }

    public BigDecimal getBigDecimal(String name) {
        Object v = get(name);
        if (v == null || v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        return new BigDecimal(v.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        if (!type.getProperties().containsKey(name)) {
            return null;
        }
        return (DynamicObjectCollection) get(name);
    }

    public ILocaleString getLocaleString(String name) {
        Object v = get(name);
        return v == null || v instanceof ILocaleString ? (ILocaleString) v : new LocaleString(v.toString());
    }

    public Object getPkValue() {
        return type.getProperties().containsKey("id") ? get("id") : null;
    }

    /** Stand-in: the raw value map, for copying. */
    public Map<String, Object> getValues() {
        return values;
    }
}
