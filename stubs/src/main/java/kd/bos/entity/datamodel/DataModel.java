// Stand-in for the host platform's form data model: a plain IDataModel over one DynamicObject of the form's entity.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.EntryProp;
import kd.bos.orm.ORM;

public class DataModel implements IDataModel {
    private final DynamicObject dataEntity;
    private boolean init;

    public DataModel(String entityNumber) {
        this.dataEntity = ORM.create().newDynamicObject(entityNumber);
    }

    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    /** The value of an entry field at a row; the entry is the one whose row type declares the key. */
    public Object getValue(String key, int row) {
        for (IDataEntityProperty p : dataEntity.getDataEntityType().getProperties()) {
            if (p instanceof EntryProp) {
                DynamicObjectCollection rows = dataEntity.getDynamicObjectCollection(p.getName());
                if (rows.getDynamicObjectType().getProperties().containsKey(key)) {
                    return rows.get(row).get(key);
                }
            }
        }
        throw new IllegalArgumentException("no entry field " + key);
    }

    /** A ref field may be set by its pk: the object loads the record. */
    public void setValue(String key, Object value) {
        dataEntity.set(key, value);
    }

    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return dataEntity.getDynamicObjectCollection(entryKey);
    }

    public void deleteEntryData(String entryKey) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        if (rows != null) {
            rows.clear();
        }
    }

    public void beginInit() {
        init = true;
    }

    public void endInit() {
        init = false;
    }

    // For tests (the host's part): the object behind the form, and whether it is in init mode.
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    public boolean isInit() {
        return init;
    }
}
