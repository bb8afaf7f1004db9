// Stand-in for the host platform's EntryProp: an entry (collection of rows) field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class EntryProp extends DynamicProperty {
    public EntryProp(String name, String alias, Object displayName, DynamicObjectType itemType) {
        super(name, "entry", null, alias, displayName, itemType);
    }
}
