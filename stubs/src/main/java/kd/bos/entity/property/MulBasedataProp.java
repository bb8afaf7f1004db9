// Stand-in for the host platform's MulBasedataProp: a field holding several basedata references.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class MulBasedataProp extends DynamicProperty {
    public MulBasedataProp(String name, String baseEntity, String alias, Object displayName, DynamicObjectType itemType) {
        super(name, "mulbasedata", baseEntity, alias, displayName, itemType);
    }

    public String getBaseEntityId() {
        return getRefEntity();
    }
}
