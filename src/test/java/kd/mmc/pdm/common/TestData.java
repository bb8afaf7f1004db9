package kd.mmc.pdm.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.MemoryStore;
import kd.bos.orm.ORM;

/** Builds objects of the schema and saves them into the in-memory stand-in, as the host would. */
public final class TestData {
    private TestData() {
    }

    /** A new object of the entity with the given field, value pairs set. */
    public static DynamicObject create(String entity, Object... fieldValues) {
        return fill(ORM.create().newDynamicObject(entity), fieldValues);
    }

    /** A new object of the entity, saved into the store (it gets its id and its rows' ids). */
    public static DynamicObject save(String entity, Object... fieldValues) {
        DynamicObject obj = create(entity, fieldValues);
        MemoryStore.save(entity, obj);
        return obj;
    }

    /** A new row of the object's entry with the given field, value pairs set. */
    public static DynamicObject row(DynamicObject owner, String entry, Object... fieldValues) {
        return fill(owner.getDynamicObjectCollection(entry).addNew(), fieldValues);
    }

    /** A saved, audited and enabled pdm_route of the process type; the pairs set or override fields. Its pk. */
    public static Object route(String type, Object... fieldValues) {
        DynamicObject r = fill(create("pdm_route", "processtype", type, "status", "C", "enable", "1"), fieldValues);
        MemoryStore.save("pdm_route", r);
        return r.getPkValue();
    }

    private static DynamicObject fill(DynamicObject obj, Object... fieldValues) {
        for (int i = 0; i < fieldValues.length; i += 2) {
            obj.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return obj;
    }
}
